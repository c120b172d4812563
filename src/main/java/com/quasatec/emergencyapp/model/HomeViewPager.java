/*
 * Builds one pager page per entry of countryDetails, showing a service icon, the first phone
 * number and the selected country. Tapping the number or the call row confirms a call to the first
 * number of the page currently shown, and more contacts lists all of its numbers. Tapping the
 * country name starts selection for a result, so the context must be a HomeActivity. The view
 * fields are shared by all pages and overwritten on each build, so onClick reads data through the
 * pager's current item.
 */
package com.quasatec.emergencyapp.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasatec.emergencyapp.HomeActivity;
import com.quasatec.emergencyapp.R;
import com.quasatec.emergencyapp.SetCountryActivity;
import com.quasatec.emergencyapp.db.Database;

import java.util.ArrayList;

public class HomeViewPager extends PagerAdapter implements View.OnClickListener {

	/**
	 * This is the home page view pager includes ambulance, police
	 * and fire Pages
	 */

	Context mContext;

	View container;

	Database db;

	TextView tvCenterCircle, tvCautionNote, tvCountryName, tvMoreContacts;

	View layout;

	ImageView ivCenterCircle;

	Button btnCall;

	String countryName = "";

	ListView lvCities;

	/**
	 * Each entry pairs a service key with number text that may hold several slash-separated
	 * numbers, such as 999/112.
	 */
	ArrayList<DataClass> countryDetails;

	LinearLayout llCall;

	Spinner spEmbassy;

	Typeface face;

	/**
	 * If the font asset fails to load, the error is ignored and face stays null.
	 */
	public HomeViewPager(Context context, ArrayList<DataClass> countryDetails) {

		this.mContext = context;

		this.countryDetails = countryDetails;

		countryName = Utils.getSharedPreference(mContext, "SelectedCountryName");

		try {

			face = Typeface.createFromAsset(mContext.getAssets(),
					"AlteHaasGroteskRegular.ttf");

		} catch (Exception e) {

		}
	}

	@Override
	public int getCount() {
		// A null list yields no pages.
		return countryDetails == null ? 0 : countryDetails.size();
	}

	@Override
	public Object instantiateItem(final View container, int position) {

		// Kept so onClick can ask the pager which page is current.
		this.container = container;

		layout = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.emrgency_page, null);

		String key = countryDetails.get(position).getKey();

		String value = countryDetails.get(position).getValue();

		// This must follow the inflation above, because it looks up views inside layout.
		getIds();

		tvMoreContacts = (TextView) layout.findViewById(R.id.tvMoreContacts);

		tvMoreContacts.setOnClickListener(this);

		setTypeFace(tvMoreContacts);

		// Several numbers are separated by "/"; only the first is shown
		if (value.contains("/")) {

			value = value.split("/")[0];

			tvMoreContacts.setVisibility(View.VISIBLE);
		}

		// This changes the shared field: Name (Region) becomes Name <br>(Region), which
		// Html.fromHtml shows on two lines. The <br> check stops later pages from inserting it
		// again.
		if (countryName.contains("(") && (!countryName.contains("<br>"))) {

			countryName = countryName.replace("(", "<br>(");
		}

		tvCountryName.setText(Html.fromHtml("I'm in " + countryName));

		tvCountryName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent selectCountryIntent = new Intent(mContext,
						SetCountryActivity.class);
				((HomeActivity) mContext)
						.startActivityForResult(
								selectCountryIntent,
								HomeActivity.REQUEST_SELECT_COUNTRY);
			}
		});

		// Keys are matched ignoring case, and any other key keeps the layout's default icon and
		// button.
		if ("ambulance".equalsIgnoreCase(key)) {

			btnCall.setBackgroundResource(R.drawable.btn_call_red);
			btnCall.setText("Medical");
			ivCenterCircle.setImageResource(R.drawable.ic_ambulance);
		} else if ("police".equalsIgnoreCase(key)) {

			ivCenterCircle.setImageResource(R.drawable.ic_police);
			btnCall.setText("Police");
			btnCall.setBackgroundResource(R.drawable.btn_call_blue);

		} else if ("fire".equalsIgnoreCase(key)) {

			btnCall.setBackgroundResource(R.drawable.btn_call_red);
			btnCall.setText("Fire");
			ivCenterCircle.setImageResource(R.drawable.ic_fire_truck);
		}

		// An empty value shows NA; a slash list was already cut to its first number above.
		if ("".equalsIgnoreCase(value)) {
			tvCenterCircle.setText("NA");
		} else {
			tvCenterCircle.setText(Html.fromHtml(value));
		}

		((ViewPager) container).addView(layout, 0);

		return layout;
	}

	private void setTypeFace(TextView tv) {

		try {

			tv.setTypeface(face);

		} catch (Exception e) {

		}

	}

	private void getIds() {

		llCall = (LinearLayout) layout.findViewById(R.id.llCall);
		llCall.setOnClickListener(this);

		tvCenterCircle = (TextView) layout.findViewById(R.id.tvCenterCircle);
		tvCenterCircle.setOnClickListener(this);
		setTypeFace(tvCenterCircle);

		tvCountryName = (TextView) layout.findViewById(R.id.tvCountryName);

		setTypeFace(tvCountryName);

		tvCautionNote = (TextView) layout.findViewById(R.id.tvCautionNote);

		setTypeFace(tvCautionNote);

		btnCall = (Button) layout.findViewById(R.id.btnCall);

		ivCenterCircle = (ImageView) layout.findViewById(R.id.ivCenterCircle);

		try {

			btnCall.setOnClickListener(this);
		} catch (Exception e) {

		}

		btnCall.setTypeface(face);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * The call row and the number share one branch by falling through. The page comes from
	 * getCurrentItem, not from the clicked view. Empty or NA values only show a toast.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.llCall:

		case R.id.tvCenterCircle:

			int currentItem = ((ViewPager) container).getCurrentItem();

			String phoneNo = countryDetails.get(currentItem).getValue();

			if ("".equalsIgnoreCase(phoneNo)
					|| "NA".equalsIgnoreCase(phoneNo)) {

				Utils.showToast("Number not available", mContext);

				return;
			}

			// The number and the call row offer only the first number of a slash-separated list.
			Dialogs.confirmCall(mContext, phoneNo.split("/")[0]);

			break;

		case R.id.tvMoreContacts:

			// Lists every number of the current page; the picked one is asked for like the first.
			final String[] numbers = countryDetails.get(
					((ViewPager) container).getCurrentItem()).getValue().split("/");

			// which is the index of the tapped row; for example, 999/112 gives two rows, and which
			// 1 confirms 112.
			new AlertDialog.Builder(mContext).setTitle("More Contacts")
					.setItems(numbers, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Dialogs.confirmCall(mContext, numbers[which]);
						}
					}).show();

			break;
		}
	}

	/**
	 * ACTION_CALL dials immediately without the dialer screen, which Android allows only with the
	 * CALL_PHONE permission.
	 */
	public void call(String phone) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phone));
		mContext.startActivity(callIntent);
	}

}
