/*
 * Runs SplashScreen against the local geocode server with a simulated GPS fix and checks where it
 * sends the user. startGeocoder points the JVM's HTTP proxy at the server so the app's
 * reverse-geocode request reaches it. launch() then pumps the main looper, accepting any notice
 * dialog, until the home screen starts. The tests check the stored country and the
 * isLatestLocation extra for a located fix, for no fix, for a point in no country, and for no
 * network.
 */
package com.quasatec.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quasatec.emergencyapp.model.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import geocode.GeocodeServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	static HttpServer server;

	Context app = RuntimeEnvironment.getApplication();

	/** Starts the geocode replacement and points the JVM's HTTP proxy at it. */
	@BeforeClass
	public static void startGeocoder() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		server = GeocodeServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopGeocoder() {
		server.stop(0);
	}

	/** Gives the device its last known location. */
	static void locate(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
	}

	/** Launches SplashScreen, answers its notice as a user would, and returns the Home intent. */
	static Intent launch() throws InterruptedException {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent home = null;
		// Up to 500 rounds of 20 ms, about 10 seconds, give the background request time to answer.
		// home stays null if the home screen never starts.
		for (int i = 0; i < 500 && home == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			// Only a dialog still showing is pressed, so one already answered is not clicked
			// again.
			if (notice != null && notice.isShowing()) {
				notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			Thread.sleep(20);
			home = shadowOf(splash).getNextStartedActivity();
		}
		return home;
	}

	@Test
	public void findsTheCountryAndOpensHome() throws Exception {
		locate(1.35, 103.82);
		Intent home = launch();
		// The first launch shows the Notice dialog. The point 1.35, 103.82 lies in both the
		// Singapore and Malaysia boxes, but Singapore is checked first, so Singapore is stored.
		assertEquals("Notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("isLatestLocation", false));
		assertEquals("Singapore", Utils.getSharedPreference(app, "SelectedCountryName"));
	}

	@Test
	public void withoutACountryHomeOpensWithoutALocation() throws Exception {
		// no location at all
		assertFalse(launch().getBooleanExtra("isLatestLocation", true));
		// a point in the sea
		locate(0, -30);
		// The point 0, -30 lies in none of the server's boxes, so the server answers with no
		// results and no country is stored.
		assertFalse(launch().getBooleanExtra("isLatestLocation", true));
		assertEquals("", Utils.getSharedPreference(app, "SelectedCountryName"));
		// offline, once Home has run: no notice either
		Utils.setSharedPreferenceBoolean(app, "first_run", true);
		ShadowAlertDialog.reset();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		locate(1.35, 103.82);
		assertFalse(launch().getBooleanExtra("isLatestLocation", true));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
