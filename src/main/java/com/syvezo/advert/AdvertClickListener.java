/*
 * Forwards a click on an advert image to its adapter, which records the click.
 */
package com.syvezo.advert;

import android.view.View;

class AdvertClickListener implements View.OnClickListener {
	final AdvertPagerAdapter adapter;

	AdvertClickListener(AdvertPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.click();
	}
}
