/*
 * Supplies a ViewPager with one page per sponsor, each showing a logo and a web address. Tapping
 * the logo opens that address in InAppBrowserActivity.
 */
package com.quasatec.emergencyapp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasatec.emergencyapp.InAppBrowserActivity;
import com.quasatec.emergencyapp.R;

public class AboutUsViewPager extends PagerAdapter {

	/**
	 * This is the about us view pager showing the sponsor logos
	 * and their web addresses
	 */

	View container;
	
	View layout;

	ImageView ivLogo;
	
	TextView tvWebAdd;

	/**
	 * Logos and webAddresses are paired by index, and getCount follows this array, so both arrays
	 * need the same number of entries.
	 */
	int[] imageArray = { R.drawable.aspire_logo, R.drawable.kampong_logo };
	
	String[] webAddresses;
	
	Activity activity;

	public AboutUsViewPager(Activity act) 
	{
		webAddresses = new String[]{act.getResources().getString(R.string.aspire_webadd),act.getResources().getString(R.string.kampong_webadd)};
		activity = act;
	}

	@Override
	public int getCount() {
		return imageArray.length;
	}

	@Override
	public Object instantiateItem(final View collection, final int position) {
		// The layout and view fields are replaced on every call, so they only hold the most
		// recently built page. The click listener captures position instead, so each logo opens
		// its own address, passed as the url extra.
		this.container = collection;
		layout = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.sponsored_scroll, null);

		ivLogo = (ImageView) layout.findViewById(R.id.ivLogo);
		
		tvWebAdd = (TextView) layout.findViewById(R.id.tvwebAdd);

		ivLogo.setImageResource(imageArray[position]);
		tvWebAdd.setText(webAddresses[position]);
		
		ivLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity.getApplicationContext(), InAppBrowserActivity.class);
				intent.putExtra("url", webAddresses[position]);
				activity.startActivity(intent);
				
			}
		});

		((ViewPager) collection).addView(layout, 0);

		return layout;
	}

	/**
	 * Each page object is its inflated view, which is why isViewFromObject compares by identity.
	 */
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
}
