/*
 * Builds the map from BicycleManager's shared station list, adding one overlay item per station in
 * the same order. Because of this, an overlay index is also a station index, and showStation
 * relies on that for both the point and the text. A radius picked on the seek bar is written to
 * the manager before the screen returns RESULT_OK.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.ArrayList;
import java.util.List;

/**
 * The bicycle screen's stations on the map, opened on the chosen one. A radius picked here goes
 * back to the list.
 */
public class BicycleMapActivity extends Activity {
	final BicycleManager bicycleManager = BicycleManager.getInstance();
	MapView mapView;
	StationOverlay overlay;
	TextView stationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bicycle_map);
		mapView = (MapView) findViewById(R.id.bicycle_map);
		stationText = (TextView) findViewById(R.id.bicycle_map_station);
		overlay = new StationOverlay(this, getResources().getDrawable(R.drawable.bicycle_marker), mapView);
		for (BicycleStation station : bicycleManager.getStations()) {
			// Map points are integer microdegrees, so a latitude of 30.274085 becomes 30274085,
			// with any fraction truncated.
			GeoPoint point = new GeoPoint((int) (station.getLat() * 1E6), (int) (station.getLng() * 1E6));
			overlay.addItem(new OverlayItem(point, station.getName(), station.getAddress()));
		}
		mapView.getOverlays().add(overlay);
		mapView.getController().setZoom(16);
		// Station 0 is the default. An index at or past the overlay's size is skipped, so no
		// station is centred or described.
		int index = getIntent().getIntExtra("selectedStation", 0);
		if (index < overlay.size()) {
			showStation(index);
		}

		List<String> labels = new ArrayList<String>();
		// Each radius option becomes a metre label, so 500 becomes "500米", and a label's position
		// equals the radius index the manager stores.
		for (int radius : getResources().getIntArray(R.array.bicycle_search_radius_option)) {
			labels.add(radius + "米");
		}
		ComboSeekBar radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_map_seekbar);
		radiusSeekBar.setAdapter(labels);
		radiusSeekBar.setSelection(bicycleManager.getRadiusIndex());
		radiusSeekBar.setOnItemClickListener(new RadiusPickListener(this));
	}

	/** Centres the map on the station and shows its name, bikes and free docks. */
	void showStation(int index) {
		BicycleStation station = bicycleManager.getStations().get(index);
		mapView.getController().animateTo(overlay.getItem(index).getPoint());
		stationText.setText(station.getName() + "  "
				+ getString(R.string.bicycle_station_status, station.getBikes(), station.getDocks()));
	}

	void pickRadius(int index) {
		bicycleManager.setRadiusIndex(index);
		// The calling screen gets RESULT_OK and can read the new radius index from the manager.
		setResult(RESULT_OK);
		finish();
	}
}
