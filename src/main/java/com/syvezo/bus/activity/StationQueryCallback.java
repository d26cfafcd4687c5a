/*
 * Turns a nearby-station query answer into map markers. The overlay's station list is cleared and
 * refilled through mergeStations, and old markers are removed. One marker is added per merged
 * station, with its name as title and a snippet of its line names. The overlay then goes back on
 * the map. On failure the message is shown and the overlay returns with its earlier markers. The
 * progress dialog is dismissed only when the search opened one.
 */
package com.syvezo.bus.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * Station query callback.
 */
class StationQueryCallback implements ResultCallback {
	final NearbyStationMapActivity.StationOverlay overlay;
	private final boolean showProgress;

	StationQueryCallback(final NearbyStationMapActivity.StationOverlay overlay,
			final boolean showProgress) {
		super();
		this.overlay = overlay;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(final int resultCode, final Object result) {
		// Clearing first makes each answer replace the previous search's stations instead of
		// adding to them.
		overlay.stations.clear();
		@SuppressWarnings("unchecked")
		final List<BusStation> stations = (List<BusStation>) result;
		overlay.mergeStations(stations);
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}

		overlay.removeAll();
		for (final BusStation station : overlay.stations) {
			// Degrees become microdegrees for GeoPoint, latitude first: 121.47 becomes 121470000.
			final GeoPoint point = new GeoPoint((int) (station.getLat() * 1e6),
					(int) (station.getLng() * 1e6));
			String snippet = "线路：";
			for (final BusLine line : station.getBusLineList()) {
				// A line name is skipped when it already appears anywhere in the snippet text, so
				// lines sharing a name are listed once.
				if (!snippet.contains(line.getLineName())) {
					snippet += line.getLineName() + "  ";
				}
			}

			final OverlayItem item = new OverlayItem(point,
					station.getStationName(), snippet);
			overlay.addItem(item);
		}

		// Puts the overlay back; RadiusItemClickListener removes it before each new search.
		overlay.mapView.getOverlays().add(overlay);
		overlay.mapView.refresh();
	}

	@Override
	public void onFailure(final int errorCode, final String message) {
		ToastUtils.showToast(message);
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
		// the stations found before show again
		overlay.mapView.getOverlays().add(overlay);
		overlay.mapView.refresh();
	}
}
