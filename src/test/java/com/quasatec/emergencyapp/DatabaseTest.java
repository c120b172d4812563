/*
 * Checks the country database the app ships, after createDataBase copies it into place, and the
 * spinner adapter that shows the nationality list. text flattens rows into key=value; pairs so
 * that a whole result compares as one string.
 */
package com.quasatec.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasatec.emergencyapp.db.Database;
import com.quasatec.emergencyapp.model.DataClass;
import com.quasatec.emergencyapp.model.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	Context app = RuntimeEnvironment.getApplication();

	static String text(ArrayList<DataClass> rows) {
		StringBuilder text = new StringBuilder();
		for (DataClass row : rows) {
			text.append(row.getKey()).append('=').append(row.getValue()).append(';');
		}
		return text.toString();
	}

	@Test
	public void theCallsAnswerFromTheShippedDatabase() throws Exception {
		Database db = new Database(app);
		db.createDataBase();
		// Emergency numbers come back as kind=number rows, several numbers sharing one value. An
		// unknown country gives null here, while getEmbassyData gives an empty list for it.
		assertEquals("ambulance=999/112;police=999/112;fire=994/112;", text(db.countryDetails("Malaysia")));
		assertNull(db.countryDetails("Atlantis"));
		assertTrue(db.getAllCountryNames().contains("Myanmar (Burma)"));
		// Six countries are expected, the same names the local geocode server knows.
		assertEquals(6, db.getAllCountryNames().size());

		ArrayList<DataClass> countries = db.getEmbassyCountries("Singapore");
		assertEquals("6=Malaysia;", text(countries));
		assertEquals(2, db.getEmbassyCountries("United Kingdom").size());
		// Embassy rows pair a city with its phone number.
		assertEquals("Kuala Lumpur=+60 3 2170 2200;", text(db.getEmbassyData("United Kingdom", "Malaysia")));
		assertTrue(db.getEmbassyData("Atlantis", "Malaysia").isEmpty());
	}

	@Test
	public void spinnerRowsShowThePromptThenTheValues() {
		ArrayList<DataClass> items = new ArrayList<DataClass>();
		items.add(new DataClass("0", "Malaysia"));
		items.add(new DataClass("6", "Singapore"));
		// Position 0 shows the prompt instead of its own value in the closed spinner view, while
		// the drop-down view of position 1 shows that item's value.
		SpinnerAdapter adapter = new SpinnerAdapter(app, R.layout.list_item, items);
		Spinner spinner = new Spinner(app);
		assertEquals("Select Nationality", ((TextView) adapter.getView(0, null, spinner)).getText().toString());
		assertEquals("Singapore", ((TextView) adapter.getDropDownView(1, null, spinner)).getText().toString());
	}
}
