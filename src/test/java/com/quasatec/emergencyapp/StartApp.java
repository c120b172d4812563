/*
 * Runs the app end to end for one chosen point and prints each step instead of asserting. It
 * prints the splash dialog and the extra it passes, then the home screen's alert and toast, and
 * any country chooser with its list. It ends with one line per page giving the country label, the
 * button, the number and whether More Contacts shows. It reuses the helpers of SplashScreenTest
 * and HomeActivityTest.
 */
package com.quasatec.emergencyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The README's start command, left out of the test run: starts the app under Robolectric as the
 * launcher does, with the device at -Dlat and -Dlng, and prints what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static void printDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()
				+ " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
	}

	@Test
	public void start() throws Exception {
		SplashScreenTest.startGeocoder();
		// The lat and lng system properties must be given, since Double.parseDouble throws when
		// one is missing.
		SplashScreenTest.locate(Double.parseDouble(System.getProperty("lat")),
				Double.parseDouble(System.getProperty("lng")));
		Intent intent = SplashScreenTest.launch();
		printDialog();
		System.out.println("SplashScreen opened HomeActivity, isLatestLocation="
				+ intent.getBooleanExtra("isLatestLocation", false));

		// The reset leaves only a dialog that the home screen itself shows for the check below.
		ShadowAlertDialog.reset();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			printDialog();
			// Pressing the alert's positive button lets pages load when the activity started
			// without a location.
			HomeActivityTest.clickPositive();
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent chooser = shadowOf(home).getNextStartedActivity();
		if (chooser != null) {
			SetCountryActivity set = Robolectric.buildActivity(SetCountryActivity.class, chooser).setup().get();
			ListView list = (ListView) set.findViewById(R.id.lvCountries);
			System.out.print("Opened the country chooser:");
			for (int i = 0; i < list.getCount(); i++) {
				System.out.print(" [" + list.getItemAtPosition(i) + "]");
			}
			System.out.println();
		}
		for (Map.Entry<String, View> page : HomeActivityTest.pages(home).entrySet()) {
			View view = page.getValue();
			// Newlines in the label are replaced so each page prints on one line, as with the
			// split Myanmar name.
			System.out.println(HomeActivityTest.text(view, R.id.tvCountryName).replace('\n', ' ') + " | "
					+ page.getKey() + " button: " + HomeActivityTest.text(view, R.id.tvCenterCircle)
					+ (view.findViewById(R.id.tvMoreContacts).getVisibility() == View.VISIBLE ? " (More Contacts)" : ""));
		}
		SplashScreenTest.stopGeocoder();
	}
}
