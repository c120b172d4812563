/*
 * Main screen that pages through emergency details for one country. On creation it broadcasts a
 * launcher shortcut once, styles the action bar and finds the pager. It then loads the country
 * whose name SplashScreen stored under SelectedCountryName. When the launch extra says no fresh
 * location was found, a blocking alert appears first and loading waits until Update is pressed.
 * Loading queries Database for that country, feeds the rows to HomeViewPager and binds the circle
 * indicator. Failures send the user to SetCountryActivity, and returning from it triggers a
 * reload.
 */
package com.quasatec.emergencyapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.quasatec.emergencyapp.db.Database;
import com.quasatec.emergencyapp.model.DataClass;
import com.quasatec.emergencyapp.model.HomeViewPager;
import com.quasatec.emergencyapp.model.Utils;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class HomeActivity extends ActionBarActivity implements View.OnClickListener{

	public ViewPager myPager;
	HomeViewPager adapter;
	Database db;
	Intent selectCountryIntent;
	/**
	 * Every startActivityForResult call to SetCountryActivity uses this request code, so
	 * onActivityResult can recognise the return.
	 */
	public static int REQUEST_SELECT_COUNTRY = 10001;
	boolean isAppInstalled = false;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		this.mContext = this;
		addShortcut(mContext);
		setActionBar();
		setIds();
		selectCountryIntent = new Intent(mContext, SetCountryActivity.class);
		boolean isLatestLocation = false;
		// Without extras the flag stays false, so the alert path is taken.
		if (getIntent().getExtras()!=null) {
			isLatestLocation = getIntent().getBooleanExtra("isLatestLocation", false);
		}
		
		if (!isLatestLocation) {
			new AlertDialog.Builder(mContext)
			.setTitle("Alert")
			.setCancelable(false)
			.setMessage("Unable to determine your current location.\n\nPlease check your settings.")
			.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setCountryDetails();
					dialog.dismiss();
				}
			}).show();
			
		}else{
			setCountryDetails();
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
	// The submenu with id 0 becomes a single overflow icon that always shows in the action bar.
	// Its one child has id 2 and the title About Us.
	SubMenu subMenu = menu.addSubMenu(0,0,1,"overflow");
	subMenu.add(0, 2, 2, "About Us");
	
	MenuItem subMenuItem = subMenu.getItem();
	subMenuItem.setIcon(R.drawable.ic_action_overflow);
	
	MenuItemCompat.setShowAsAction(subMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
	
	return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The item is matched by its title, ignoring case, not by its id, so changing the menu
		// text also means changing this string.
		if ("About Us".equalsIgnoreCase(item.getTitle().toString())) {
			
			Intent intent= new Intent(HomeActivity.this ,AboutUs.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	private void setListeners(){
		if (myPager!=null) {
			// The indicator is bound only when a pager exists, since it needs a ViewPager to
			// follow.
			PageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(myPager);
		}
	}

	private void setCountryDetails(){
		String countryName = Utils.getSharedPreference(mContext, "SelectedCountryName");
		try {
			// An empty stored name sends the user straight to the country chooser.
			if (!"".equalsIgnoreCase(countryName)) {
				ArrayList<DataClass> countryDetails;
				db = new Database(mContext);
				countryDetails = db.countryDetails(countryName);
				// No rows for the stored name means the country is not in the database, so the
				// chooser is opened for a manual pick.
				if (countryDetails == null || countryDetails.size()==0) {
					Toast.makeText(mContext, "No Country selected, please select one.", Toast.LENGTH_LONG).show();
					startActivityForResult(selectCountryIntent, REQUEST_SELECT_COUNTRY);
				}
				adapter = new HomeViewPager(mContext, countryDetails);
				myPager.setAdapter(adapter);
				setListeners();

			}else{
				Utils.showToast("Locations unavailable, select country manually.", mContext);
				startActivityForResult(selectCountryIntent, REQUEST_SELECT_COUNTRY);
			}

		}  catch (NullPointerException ne) {
			// Any NullPointerException raised while reading the country or building the pager is
			// treated as an unlisted country and opens the chooser.
			startActivityForResult(selectCountryIntent, REQUEST_SELECT_COUNTRY);
			Toast.makeText(mContext, "Country unlisted please select your country", Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			Log.e("HOME_ERRORS", String.valueOf(e.getMessage()));
			Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();
		}
	}

	private void setIds() {
		myPager = (ViewPager) findViewById(R.id.viewpager);


	}   


	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {			
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whenever the chooser returns, whatever the result code, by reading the stored
		// country name again.
		if (REQUEST_SELECT_COUNTRY == requestCode) {
			setCountryDetails();
		}
	}

	private void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.app_icon);
		actionBar.setTitle("Emergency Hotlines");
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(android.R.color.white))));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}

	}
	
	 public void addShortcut(Context context){
	    	
	    	// first_run is stored as true right after the shortcut broadcast, so the shortcut is
	    	// sent only once per install. SplashScreen also reads this flag to decide whether to
	    	// show its notice.
	    	isAppInstalled = Utils.getSharedPreferenceBoolean(getApplicationContext(), "first_run");
	    	
	    	if(!isAppInstalled){
	    	Intent shortcutIntent = new Intent(context, SplashScreen.class);    
	    	shortcutIntent.setAction(Intent.ACTION_MAIN);

	    	Intent installShortcutIntent = new Intent();  
	    	installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);  
	    	installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));  
	    	installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context,  R.drawable.app_icon));  
	    	// Launchers that accept this broadcast add a home-screen icon that starts SplashScreen
	    	// with ACTION_MAIN.
	    	installShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");  
	    	context.sendBroadcast(installShortcutIntent);  
	    	
	    	Utils.setSharedPreferenceBoolean(context, "first_run", true);
	    	}
	    }
	
}
