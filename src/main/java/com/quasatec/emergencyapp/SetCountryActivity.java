/*
 * Country chooser: lists the countries of the database, stores the one picked as
 * SelectedCountryName and returns to the activity that asked for it.
 */
package com.quasatec.emergencyapp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quasatec.emergencyapp.db.Database;
import com.quasatec.emergencyapp.model.Utils;

import java.util.ArrayList;

/**
 * Started for a result. The caller learns the pick only by reading SelectedCountryName from the
 * shared preferences after RESULT_OK, because no data intent is returned.
 */
public class SetCountryActivity extends ActionBarActivity {

	ListView lvCountries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_country);

		// countries is final so the click listener can map a clicked position back to its name. It
		// is read once, at creation, so the shown rows and the stored name come from the same
		// list.
		final ArrayList<String> countries = new Database(this).getAllCountryNames();
		lvCountries = (ListView) findViewById(R.id.lvCountries);
		lvCountries.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.product_name, countries));
		lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter shows, so countries.get(position) is
				// the tapped name, and commit writes it before the screen closes.
				Utils.setSharedPreference(getApplicationContext(), "SelectedCountryName", countries.get(position));
				// The result is set before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
