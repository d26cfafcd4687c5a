package com.syvezo.bicycle.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/** The station markers of the bicycle map; a tapped marker becomes the shown station. */
class StationOverlay extends ItemizedOverlay<OverlayItem> {
	final BicycleMapActivity activity;

	StationOverlay(BicycleMapActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	protected boolean onTap(int index) {
		activity.showStation(index);
		return true;
	}
}
