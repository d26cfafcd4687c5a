// Stand-in for the Baidu map SDK's PopupOverlay: shows the popup view on the map; a click on it calls the listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	final PopupClickListener listener;
	private View view;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/**
	 * Ignores point and yOffset; the SDK places the popup there.
	 */
	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		this.view = view;
		view.setOnClickListener(new PopupClick(this));
		mapView.addView(view);
	}

	public void hidePop() {
		if (view != null) {
			mapView.removeView(view);
		}
	}
}

class PopupClick implements View.OnClickListener {
	final PopupOverlay overlay;

	PopupClick(PopupOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View view) {
		overlay.listener.onClickedPopup(0);
	}
}
