package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The home advert pager; while it shows, the adapter records how long each advert is seen. */
public class AdvertViewPager extends ViewPager {
	public AdvertViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only an adapter set before the pager is attached starts timing here.
		if (getAdapter() instanceof AdvertPagerAdapter) {
			((AdvertPagerAdapter) getAdapter()).startBrowse();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before the superclass detaches, while the adapter is still set.
		if (getAdapter() instanceof AdvertPagerAdapter) {
			((AdvertPagerAdapter) getAdapter()).stopBrowse();
		}
		super.onDetachedFromWindow();
	}
}
