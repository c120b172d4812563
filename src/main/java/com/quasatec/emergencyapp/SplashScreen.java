/*
 * Launch screen that tries to find the user's country before opening HomeActivity. Connecting the
 * Play services location client in onStart leads to onConnected. When the device is online, it
 * takes the last known location and sends a reverse-geocode request through the app's Volley
 * queue. A result typed country has its formatted address stored as SelectedCountryName for
 * HomeActivity. Every path ends in startCountryAct, which shows a notice until first_run is set
 * and then opens HomeActivity after two seconds, passing whether a location was found.
 */
package com.quasatec.emergencyapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasatec.emergencyapp.db.Database;
import com.quasatec.emergencyapp.model.AppController;
import com.quasatec.emergencyapp.model.Dialogs;
import com.quasatec.emergencyapp.model.GsonRequest;
import com.quasatec.emergencyapp.model.Utils;
import com.quasatec.google.directions.ReverseGeocode;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;

import java.io.IOException;

public class SplashScreen extends FragmentActivity implements LocationListener,
GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener{

	private ProgressBar mActivityIndicator;
	//location
	private LocationClient mLocationClient; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		mActivityIndicator = (ProgressBar) findViewById(R.id.address_progress);
		// The activity serves as both connection and failure callback, so connect() in onStart
		// leads to onConnected, onConnectionFailed or onDisconnected.
		mLocationClient = new LocationClient(this, this, this);

		Database db = new Database(this);
		try {
			// An IOException here is only printed, and startup continues.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void finish() {
		// Disconnecting in both finish and onStop releases the location client however the
		// activity goes away.
		mLocationClient.disconnect();
		super.finish();
	}

	@Override
	public void onStop() {
		mLocationClient.disconnect();
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		mLocationClient.connect();
	}
	private boolean servicesConnected() {

		int resultCode =
				GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (ConnectionResult.SUCCESS == resultCode) {
			Log.d("LocationSample",
					getString(R.string.play_services_available));

			return true;
		} else {
			// Without Play services there is no location, so the flow continues as if none was
			// found.
			startCountryAct(false);
			return false;
		}
	}
	public void getAddress() {
		if (servicesConnected()) {
			try {
				Location currentLocation = mLocationClient.getLastLocation();
				requestCountryName(currentLocation);
				mActivityIndicator.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				mActivityIndicator.setVisibility(View.VISIBLE);
				startCountryAct(false);
			}

		}
	}	
	
	public void requestCountryName(final Location loc) {
		 String url="http://maps.googleapis.com/maps/api/geocode/json?latlng="+loc.getLatitude()+","+loc.getLongitude()+"&sensor=true";
		 Log.e("urlurl", url);
		 GsonRequest<ReverseGeocode> geocodeRequest = new GsonRequest<ReverseGeocode>(Request.Method.GET, url, ReverseGeocode.class, null,
		                new Response.Listener<ReverseGeocode>(){
					@Override
					public void onResponse(ReverseGeocode response) {

						boolean countryFound = false;
						try {
							// Every result whose types include country stores its formatted
							// address and calls startCountryAct(true). With several matches, the
							// last one is the name that stays saved.
							for (int i = 0; i < response.getResults().size(); i++) {
								if (response.getResults().get(i).getTypes().contains("country"))
								{
									Utils.setSharedPreference(getApplicationContext(), "SelectedCountryName", response.getResults().get(i).getFormatted_address());
									Log.e("Country response", response.getResults().get(i).getFormatted_address());
									
									countryFound = true;
									startCountryAct(true);
								}
							}
							// no country in the geocode result: continue without a location
							if (!countryFound) {
								startCountryAct(false);
							}
						}catch(Exception e){
							// Any exception while walking the response, such as a null result
							// list, counts as no location.
							startCountryAct(false);
						}
					}
		        }, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						startCountryAct(false);
					}
		        });
		 // The request is queued under the tag mobiledata, and its listeners run later, once the
		 // request completes.
		 AppController.getInstance().addToRequestQueue(geocodeRequest, "mobiledata");

	}
	protected void startCountryAct(boolean isLatestLocation) {

		// first_run stays false until HomeActivity has run addShortcut, so the notice appears only
		// on launches before the home screen was first reached.
		if (!Utils.getSharedPreferenceBoolean(getApplicationContext(), "first_run")) {
			showAlert(isLatestLocation);
		}else{
			goHomeThread(isLatestLocation);
		}
	}

	public void goHomeThread(final boolean isLatestLocation){
		
		Thread thread = new Thread(){
			public void run(){

				try {
					// The pause runs on a new thread, so the splash stays visible without blocking
					// the UI thread. An interruption still goes on to start HomeActivity.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
				// HomeActivity shows its location alert when this flag is false.
				intent.putExtra("isLatestLocation", isLatestLocation);
				startActivity(intent);
				finish();
			}
		};
		thread.start();

	}
	public void showAlert(final boolean isLatestLocation){
		new AlertDialog.Builder(this)
		.setTitle("Notice")
		.setCancelable(false)
		.setMessage("All the numbers are live and working. Please do not attempt to call unless it is an emergency. ")
		.setPositiveButton("Yes, I Understand", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
				goHomeThread(isLatestLocation);
				
			}
		}).show();

	}
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (connectionResult.hasResolution()) {
			try {
				// Lets Play services show its own screen to resolve the failure. Only failures
				// with no resolution fall through to the no-location path.
				connectionResult.startResolutionForResult(this, 9000);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}else{
			startCountryAct(false);
		}

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {

		// The geocode request is made only when Dialogs.isConnected reports a connection. Offline,
		// it is skipped.
		if (Dialogs.isConnected(this)) {
			getAddress();
		}else{
			startCountryAct(false);
		}

	}

	@Override
	public void onDisconnected() {
		startCountryAct(false);
	}
}
