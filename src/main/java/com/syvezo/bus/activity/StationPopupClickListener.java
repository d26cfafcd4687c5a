/*
 * Opens BusStationDetailActivity for the BusStation that onTap stored as the popup view's tag,
 * after making it BusManager's current station. If the tag is not a BusStation, the click does
 * nothing.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.bus.model.BusStation;

/**
 * Click listener for the station popup.
 */
class StationPopupClickListener implements PopupClickListener {
	final NearbyStationMapActivity activity;

	StationPopupClickListener(final NearbyStationMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(final int index) {
		final Object tag = activity.popupView.getTag();
		if (tag instanceof BusStation) {
			activity.busManager.setCurrentStation((BusStation) tag);
			final Intent intent = new Intent(activity, BusStationDetailActivity.class);
			intent.putExtra("bus_station", (BusStation) tag);
			activity.startActivity(intent);
		}
	}
}
