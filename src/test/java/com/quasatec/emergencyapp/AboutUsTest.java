/*
 * Robolectric checks of the About Us screen and the way into it. The checks cover the home
 * overflow item that opens it and its logo pager, which advances on its own and wraps. They also
 * cover Contact Us, which starts a mail chooser or shows a toast when no client exists, the logos
 * and the company banner, which open the in-app browser with an address, and the home button,
 * which closes the screen.
 */
package com.quasatec.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void theOverflowMenuOpensAboutUs() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MenuBuilder menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		// The options item with id 2 is the one expected to start AboutUs.
		home.onOptionsItemSelected(menu.findItem(2));
		assertEquals(AboutUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutUsScrollsMailsAndOpensAddressesInTheBrowser() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		ViewPager pager = (ViewPager) about.findViewById(R.id.autoScrollViewPager);
		// Each 3-second idle runs one auto-scroll step, so with two pages the pager goes from 0 to
		// 1 and then wraps back to 0.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(0, pager.getCurrentItem());

		about.findViewById(R.id.btnContactUs).performClick();
		// Contact Us starts a chooser, and the mail intent it wraps is read from EXTRA_INTENT.
		Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// With checkActivities on, a start that nothing can handle fails, and the screen reports
		// this as a toast. It is turned off again so later starts in this test are recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.btnContactUs).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		assertEquals(2, pager.getChildCount());
		// Each page's logo must open the browser with the address shown on that same page.
		for (int c = 0; c < pager.getChildCount(); c++) {
			View page = pager.getChildAt(c);
			String address = ((TextView) page.findViewById(R.id.tvwebAdd)).getText().toString();
			page.findViewById(R.id.ivLogo).performClick();
			assertEquals(address, shadowOf(about).getNextStartedActivity().getStringExtra("url"));
		}

		about.findViewById(R.id.rlCompanyName).performClick();
		Intent banner = shadowOf(about).getNextStartedActivity();
		// The banner's intent is fed to InAppBrowserActivity to confirm that the address reaches
		// the WebView and that a WebViewClient is set.
		InAppBrowserActivity browser = Robolectric.buildActivity(InAppBrowserActivity.class, banner).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.webView);
		assertEquals(about.getString(R.string.ccs_webadd), shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getWebViewClient());

		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
