/*
 * Opens a street view screen for the bus station whose map popup was tapped. The owning map
 * activity stores the station as the popup view's tag, and this listener reads it back and passes
 * its longitude, latitude and name as extras.
 */
package com.syvezo.bus.views;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.activity.StreetViewActivity;

class BusStationPopupListener implements PopupClickListener {

	final BusStationMapActivity owner;

	
	BusStationPopupListener(BusStationMapActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClickedPopup(int index) {
		Object tag = owner.popupView.getTag();
		// A popup whose tag is not a BusStation makes the tap do nothing.
		if (tag == null || !(tag instanceof BusStation)) {
			return;
		}
		BusStation busStation = (BusStation) tag;
		// The owner's context starts the new activity, so the street view opens from the map
		// screen.
		Intent intent = new Intent(owner.context, StreetViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("longitude", busStation.getLng());
		bundle.putDouble("latitude", busStation.getLat());
		bundle.putString("title", busStation.getStationName());
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}

}
