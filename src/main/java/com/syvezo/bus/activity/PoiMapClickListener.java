/*
 * Starts RoutePoiMapActivity from the adapter's fragment with the POI this listener was built for
 * under the "poi" extra. For putExtra to accept it, PoiInfo has to be Parcelable or Serializable.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.common.model.PoiInfo;

class PoiMapClickListener implements View.OnClickListener {
	final PoiListAdapter adapter;
	private final PoiInfo info;

	PoiMapClickListener(final PoiListAdapter adapter, final PoiInfo info) {
		super();
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(adapter.fragment.getActivity(), RoutePoiMapActivity.class);
		intent.putExtra("poi", info);
		adapter.fragment.startActivity(intent);
	}
}
