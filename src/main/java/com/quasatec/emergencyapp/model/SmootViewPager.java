package com.quasatec.emergencyapp.model;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once startAutoScroll is called, scrolls smoothly to the next page every
 * interval milliseconds, and from the last page back to the first.
 */
public class SmootViewPager extends ViewPager {

	private long interval;

	private final Handler handler = new Handler();

	private final Runnable scrollToNext = new Runnable() {

		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public SmootViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scrollToNext);
		handler.postDelayed(scrollToNext, interval);
	}

	// Scrolling stops with the screen that shows the pager
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollToNext);
		super.onDetachedFromWindow();
	}
}
