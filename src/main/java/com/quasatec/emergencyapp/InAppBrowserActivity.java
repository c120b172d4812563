/*
 * Shows the page of the url extra inside the app.
 */
package com.quasatec.emergencyapp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_browser);

		WebView webView = (WebView) findViewById(R.id.webView);
		// With a WebViewClient the links the page follows open here too, not in another browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
