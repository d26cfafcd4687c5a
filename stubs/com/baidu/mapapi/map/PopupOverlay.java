// Stand-in for the Baidu map SDK's PopupOverlay: remembers the popup shown and its click listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	final PopupClickListener listener;
	private View view;
	private GeoPoint point;
	private boolean showing;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		this.view = view;
		this.point = point;
		showing = true;
	}

	public void hidePop() {
		showing = false;
	}
}
