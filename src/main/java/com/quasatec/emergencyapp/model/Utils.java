package com.quasatec.emergencyapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * The app's stored settings, kept in the default shared preferences, and its short messages.
 */
public class Utils {

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	// An unset name reads as the empty string
	public static String getSharedPreference(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void setSharedPreference(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	// An unset flag reads as false
	public static boolean getSharedPreferenceBoolean(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
