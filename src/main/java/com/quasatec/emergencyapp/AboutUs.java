/*
 * Shows an about screen with a pager that advances through AboutUsViewPager pages on its own. A
 * button opens a chooser to write a feedback email, and the company banner opens the company web
 * address in InAppBrowserActivity. The action bar's up arrow just finishes the activity.
 */
package com.quasatec.emergencyapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quasatec.emergencyapp.model.AboutUsViewPager;
import com.quasatec.emergencyapp.model.SmootViewPager;

public class AboutUs extends ActionBarActivity {

	SmootViewPager viewPager;
	RelativeLayout rlCompanyName;
	Button btnContactUs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		setActionBar();
		btnContactUs = (Button) findViewById(R.id.btnContactUs);
		
		final AboutUsViewPager adapter = new AboutUsViewPager(this);
		rlCompanyName = (RelativeLayout) findViewById(R.id.rlCompanyName);
		viewPager = (SmootViewPager) findViewById(R.id.autoScrollViewPager);

		viewPager.setAdapter(adapter);
		// The interval is in milliseconds, so 3000 moves the pager on every three seconds once
		// startAutoScroll is called.
		viewPager.setInterval(3000);
		viewPager.startAutoScroll();
		
		btnContactUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sendMailId = "info@vendor.example";
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {sendMailId});
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Emergency Hotline App");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter your feedback here");
				try {
				    // Wrapping the send intent in a chooser lets the user pick any app that
				    // handles ACTION_SEND. If no app can, ActivityNotFoundException is caught and
				    // a toast is shown instead of a crash.
				    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				    
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(AboutUs.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		rlCompanyName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),InAppBrowserActivity.class);
				// The address comes from the ccs_webadd string resource and is passed under the
				// "url" extra key, so the receiving activity must read that same key.
				intent.putExtra("url", getResources().getString(R.string.ccs_webadd));
				startActivity(intent);
				
			}
		});
	}
	private void setActionBar() {
		getSupportActionBar().setTitle("About Us");
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(getResources().getString(
						android.R.color.white))));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Up is enabled while the home icon is hidden, so only the arrow shows, and tapping it
		// arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// Finishing returns to the activity that launched this one, such as HomeActivity
			// through its About Us menu item.
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	

}
