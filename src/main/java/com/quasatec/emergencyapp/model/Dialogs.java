/*
 * Two helpers for screens: a connectivity check that reads the active network, and a yes/no dialog
 * that dials a number only after the user presses Call; Cancel just closes it.
 */
package com.quasatec.emergencyapp.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Dialogs {

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the manager gives null, so both a missing network and one not yet
		// connected count as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Asks before dialling, since the numbers are live; the call itself goes through
	 * HomeViewPager.call.
	 */
	public static void confirmCall(final Context context, final String number) {
		new AlertDialog.Builder(context)
		.setTitle("Call")
		.setMessage("Do you want to call " + number + "?")
		.setPositiveButton("Call", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new HomeViewPager(context, null).call(number);
			}
		})
		.setNegativeButton("Cancel", null).show();
	}
}
