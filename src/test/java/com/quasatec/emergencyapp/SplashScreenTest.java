package com.quasatec.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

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

	@BeforeClass
	public static void startGeocoder() throws Exception {
		server = GeocodeServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopGeocoder() {
		server.stop(0);
	}

	/** Launches SplashScreen at the point, answers its notice, and returns the Home intent. */
	static Intent launch(double lat, double lng) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notice", shadowOf(notice).getTitle().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent home = null;
		for (int i = 0; i < 200 && home == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			home = shadowOf(splash).getNextStartedActivity();
		}
		return home;
	}

	@Test
	public void findsTheCountryAndOpensHome() throws Exception {
		Intent home = launch(1.35, 103.82);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("isLatestLocation", false));
		assertEquals("Singapore", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("SelectedCountryName", null));
	}
}
