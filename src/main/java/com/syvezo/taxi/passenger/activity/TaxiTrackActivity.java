/*
 * Shows one ride from the extras it is started with: the pickup name and driver label as text, and
 * a single pin at the pickup that also becomes the map's centre.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.taxi.R;

/** One ride: its pickup, named and pinned on the map, and its driver. */
public class TaxiTrackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_track);
		Intent intent = getIntent();
		String name = intent.getStringExtra("src_name");
		((TextView) findViewById(R.id.taxi_track_msginfo)).setText(name);
		((TextView) findViewById(R.id.taxi_driver_name)).setText("司机：" + intent.getStringExtra("driver"));
		MapView mapView = (MapView) findViewById(R.id.taxi_track_mapview);
		// Coordinates come as degrees times a million; a missing extra gives 0, placing the pin at
		// 0,0.
		GeoPoint point = new GeoPoint(intent.getIntExtra("src_latE6", 0), intent.getIntExtra("src_lngE6", 0));
		ItemizedOverlay<OverlayItem> pickup = new ItemizedOverlay<OverlayItem>(
				getResources().getDrawable(R.drawable.taxi_pin_passenger), mapView);
		pickup.addItem(new OverlayItem(point, name, null));
		mapView.getOverlays().add(pickup);
		// Centres the map on the pin so the pickup is in view when the screen opens.
		mapView.getController().setCenter(point);
	}

	public void back(View view) {
		finish();
	}
}
