/*
 * Robolectric tests of the home screen, driven by the stored SelectedCountryName and the
 * isLatestLocation extra that home() sets before building the activity. Each test first copies the
 * database, then reads the pager through pages(), which keys every page by its call button text.
 * The cases cover the per-number pages and their icons, the one-time launcher shortcut, and the
 * alert shown without a location. They also cover the country chooser for an unknown or empty
 * country and the confirm-then-call flow.
 */
package com.quasatec.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatec.emergencyapp.db.Database;
import com.quasatec.emergencyapp.model.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.TreeMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void copyDatabase() throws Exception {
		// Runs before every test so the activity finds the country tables already in place.
		new Database(app).createDataBase();
	}

	static HomeActivity home(String country, boolean isLatestLocation) {
		// The preference is written before setup so the activity sees this country when it is
		// created.
		Utils.setSharedPreference(RuntimeEnvironment.getApplication(), "SelectedCountryName", country);
		Intent intent = new Intent().putExtra("isLatestLocation", isLatestLocation);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	/** Each page of the pager, by the text of its call button. */
	static Map<String, View> pages(HomeActivity home) {
		Map<String, View> pages = new TreeMap<String, View>();
		// The adapter stays null until a country is loaded, and in that case the loop returns an
		// empty map.
		for (int i = 0; home.myPager.getAdapter() != null && i < home.myPager.getAdapter().getCount(); i++) {
			// Moving to each item and idling makes the pager attach the pages around it. The map
			// gathers every page seen along the way, and TreeMap sorts the keys alphabetically.
			home.myPager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < home.myPager.getChildCount(); c++) {
				View page = home.myPager.getChildAt(c);
				pages.put(((Button) page.findViewById(R.id.btnCall)).getText().toString(), page);
			}
		}
		return pages;
	}

	static void clickPositive() {
		// Presses the positive button of the latest dialog, then idles so the work of its click
		// runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static int resource(View page, int id) {
		View view = page.findViewById(id);
		// An image view reports its drawable and any other view its background, and either way the
		// resource id it was created from is compared.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
				.getCreatedFromResId();
	}

	@Test
	public void showsAPagePerNumberAndBroadcastsTheShortcutOnce() {
		HomeActivity home = home("Malaysia", true);
		Map<String, View> pages = pages(home);
		// For Malaysia there are three pages, listed in key order rather than pager order.
		assertEquals("[Fire, Medical, Police]", pages.keySet().toString());
		View medical = pages.get("Medical");
		assertEquals("999", text(medical, R.id.tvCenterCircle));
		assertEquals(View.VISIBLE, medical.findViewById(R.id.tvMoreContacts).getVisibility());
		assertEquals("I'm in Malaysia", text(medical, R.id.tvCountryName));
		assertEquals(R.drawable.btn_call_red, resource(medical, R.id.btnCall));
		assertEquals(R.drawable.ic_ambulance, resource(medical, R.id.ivCenterCircle));
		assertEquals(R.drawable.btn_call_blue, resource(pages.get("Police"), R.id.btnCall));
		assertEquals(R.drawable.ic_police, resource(pages.get("Police"), R.id.ivCenterCircle));
		assertEquals("994", text(pages.get("Fire"), R.id.tvCenterCircle));
		assertEquals(R.drawable.btn_call_red, resource(pages.get("Fire"), R.id.btnCall));
		assertEquals(R.drawable.ic_fire_truck, resource(pages.get("Fire"), R.id.ivCenterCircle));
		// the indicator follows the pager
		assertEquals(2, (int) ReflectionHelpers.getField(home.findViewById(R.id.indicator), "mCurrentPage"));

		// A second launch must not send another shortcut, so only one INSTALL_SHORTCUT broadcast
		// is counted and first_run stays true.
		home("Malaysia", true);
		int shortcuts = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts++;
			}
		}
		assertEquals(1, shortcuts);
		assertTrue(Utils.getSharedPreferenceBoolean(app, "first_run"));
	}

	@Test
	public void withoutALocationTheAlertWaitsForUpdate() {
		// With isLatestLocation false the activity shows an Alert and sets no adapter. Pressing
		// the positive button loads the pages, and the long name breaks onto a second line before
		// its bracket.
		HomeActivity home = home("Myanmar (Burma)", false);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert", shadowOf(alert).getTitle().toString());
		assertNull(home.myPager.getAdapter());
		clickPositive();
		assertEquals("I'm in Myanmar \n(Burma)", text(pages(home).get("Medical"), R.id.tvCountryName));
	}

	@Test
	public void anUnknownCountryOpensTheChooserWhoseReturnReloads() {
		// Atlantis is not in the database, so a toast asks for a country and the chooser starts
		// for a result. Picking Singapore and returning RESULT_OK reloads the pages with its
		// numbers.
		HomeActivity home = home("Atlantis", true);
		assertEquals("No Country selected, please select one.", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(SetCountryActivity.class.getName(), chooser.getComponent().getClassName());
		pick(chooser, "Singapore");
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals("995", text(pages(home).get("Medical"), R.id.tvCenterCircle));

		// tapping "I'm in ..." opens the chooser too
		pages(home).get("Medical").findViewById(R.id.tvCountryName).performClick();
		chooser = shadowOf(home).getNextStartedActivityForResult().intent;
		pick(chooser, "United Kingdom");
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals("I'm in United Kingdom", text(pages(home).get("Fire"), R.id.tvCountryName));
	}

	@Test
	public void noStoredCountryOpensTheChooser() {
		// An empty name, which is what an unset preference reads as, gives a different toast but
		// the same chooser request code.
		HomeActivity home = home("", true);
		assertEquals("Locations unavailable, select country manually.", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.REQUEST_SELECT_COUNTRY, shadowOf(home).getNextStartedActivityForResult().requestCode);
	}

	/** Picks the country in SetCountryActivity, started with the given intent. */
	static void pick(Intent chooser, String country) {
		// Clicks the row whose text equals the country. A name not in the list clicks nothing, and
		// the result check below then fails.
		SetCountryActivity activity = Robolectric.buildActivity(SetCountryActivity.class, chooser).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lvCountries);
		for (int i = 0; i < list.getCount(); i++) {
			if (country.equals(list.getItemAtPosition(i))) {
				shadowOf(list).performItemClick(i);
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingANumberAsksThenCallsTheFirstNumber() {
		HomeActivity home = home("Malaysia", true);
		// the pager now shows its last page
		pages(home).get("Fire").findViewById(R.id.tvCenterCircle).performClick();
		// Tapping the number starts nothing yet. The call to 994, Malaysia's first fire number, is
		// started only once Call is pressed.
		assertNull(shadowOf(home).getNextStartedActivity());
		clickPositive();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:994", call.getDataString());

		// More Contacts offers each number of the page
		pages(home).get("Fire").findViewById(R.id.tvMoreContacts).performClick();
		// Item 1 of the More Contacts list is the second fire number, 112, which again needs
		// confirming.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		clickPositive();
		assertEquals("tel:112", shadowOf(home).getNextStartedActivity().getDataString());

		// Antarctica has no numbers, so the page shows NA and tapping the call area only shows a
		// toast.
		home = home("Antarctica", true);
		View page = pages(home).get("Fire");
		assertEquals("NA", text(page, R.id.tvCenterCircle));
		page.findViewById(R.id.llCall).performClick();
		assertEquals("Number not available", ShadowToast.getTextOfLatestToast());
	}
}
