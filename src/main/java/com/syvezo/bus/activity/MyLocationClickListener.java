/*
 * Starts RoutePoiMapActivity from the fragment's activity, with the boolean extra "mylocation" set
 * to true.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

class MyLocationClickListener implements View.OnClickListener {
	final BusRouteFragment fragment;

	MyLocationClickListener(final BusRouteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(fragment.getActivity(), RoutePoiMapActivity.class);
		intent.putExtra("mylocation", true);
		fragment.startActivity(intent);
	}
}
