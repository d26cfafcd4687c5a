// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom of its MapView.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enable) {
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void zoomIn() {
		if (zoom < 19) {
			zoom++;
		}
	}

	public void zoomOut() {
		if (zoom > 3) {
			zoom--;
		}
	}

	public void setCenter(GeoPoint point) {
		center = point;
		// The move is reported later, as the SDK does once the map has moved.
		new Handler(Looper.getMainLooper()).post(new MoveFinish(mapView));
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}

class MoveFinish implements Runnable {
	final MapView mapView;

	MoveFinish(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		if (mapView.viewListener != null) {
			mapView.viewListener.onMapMoveFinish();
		}
	}
}
