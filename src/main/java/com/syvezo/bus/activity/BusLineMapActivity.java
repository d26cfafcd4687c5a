/*
 * Reads the current line from the bus manager and puts one marker per station into a single
 * overlay. Each marker takes the station name as its title and the line name as its snippet. The
 * map is then zoomed to level 14 and centred on the first marker.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

/**
 * The current line's stations on the map, centred on its first station.
 */
public class BusLineMapActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_map);
		BusLine line = BusManager.getInstance().getCurrentLine();
		((TextView) findViewById(R.id.bus_line_title)).setText(line.getLineName());

		MapView mapView = (MapView) findViewById(R.id.bus_line_mapview);
		ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.bus_station_marker), mapView);
		for (BusStation station : line.getStations()) {
			// GeoPoint takes integer microdegrees, so degrees are multiplied by 1e6 and truncated;
			// 31.2304 becomes 31230400.
			overlay.addItem(new OverlayItem(new GeoPoint((int) (station.getLat() * 1e6),
					(int) (station.getLng() * 1e6)), station.getStationName(), line.getLineName()));
		}
		mapView.getOverlays().add(overlay);
		mapView.getController().setZoom(14);
		// getItem(0) needs the line to have at least one station.
		mapView.getController().setCenter(overlay.getItem(0).getPoint());
	}

	public void back(View view) {
		onBackPressed();
	}
}
