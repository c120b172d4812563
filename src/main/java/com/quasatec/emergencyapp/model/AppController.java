package com.quasatec.emergencyapp.model;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application named in the manifest; it holds the one Volley queue of the app.
 */
public class AppController extends Application {

	private static AppController mInstance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	// The tag lets a caller find or cancel its requests later
	public <T> void addToRequestQueue(Request<T> request, String tag) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		request.setTag(tag);
		mRequestQueue.add(request);
	}
}
