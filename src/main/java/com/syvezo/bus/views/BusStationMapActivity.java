/*
 * Shows on a Baidu map the station that BusManager holds as current, with a marker and a popup.
 * The map is zoomed in and centred on that station. The station is set as the tag of the popup's
 * view, which is given to the popup together with a BusStationPopupListener.
 */
package com.syvezo.bus.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

/**
 * The current station on the map, with a popup that opens its street view.
 */
public class BusStationMapActivity extends Activity {
	View popupView;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_station_map);
		// A current station must be set before this screen opens; with none, the next line fails
		// on getLat.
		BusStation station = BusManager.getInstance().getCurrentStation();
		// GeoPoint takes microdegrees, so degrees are scaled by a million and truncated, for
		// example 30.25 becomes 30250000.
		GeoPoint point = new GeoPoint((int) (station.getLat() * 1e6), (int) (station.getLng() * 1e6));
		MapView mapView = (MapView) findViewById(R.id.bus_station_mapview);
		ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.bus_station_marker), mapView);
		overlay.addItem(new OverlayItem(point, station.getStationName(), null));
		mapView.getOverlays().add(overlay);
		mapView.getController().setZoom(17);
		mapView.getController().setCenter(point);

		popupView = getLayoutInflater().inflate(R.layout.bus_nearby_station_overlay_pop, null);
		((TextView) popupView.findViewById(R.id.bus_station_map_pop_title)).setText(station.getStationName());
		((TextView) popupView.findViewById(R.id.bus_station_map_pop_text)).setText("点击查看街景");
		// The tag carries the whole station object along with the popup view.
		popupView.setTag(station);
		new PopupOverlay(mapView, new BusStationPopupListener(this)).showPopup(popupView, point, 5);
	}

	/**
	 * Leaves the screen just as the back key would.
	 */
	public void back(View view) {
		onBackPressed();
	}
}
