/*
 * Shows one point on a Baidu map. The point is either the place passed as the "poi" extra or, when
 * "mylocation" is true, the last known location named 我的位置. It becomes the only item of an
 * overlay, and the map centres on it at zoom 17. back has a click-handler signature and acts as
 * the back key.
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
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ToastUtils;

/**
 * A place ("poi") or my location ("mylocation") on the map.
 */
public class RoutePoiMapActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_map);
		PoiInfo poi = (PoiInfo) getIntent().getSerializableExtra("poi");
		// The mylocation flag overrides any poi extra.
		if (getIntent().getBooleanExtra("mylocation", false)) {
			// With no last location there is nothing to show, so the screen toasts and finishes.
			// The return keeps the rest of onCreate from running on a finishing activity.
			if (LocationManager.getInstance().getLastLocation() == null) {
				ToastUtils.showToast(R.string.toast_location_failed);
				finish();
				return;
			}
			poi = new PoiInfo("我的位置", LocationManager.getInstance().getLastLocation());
		}
		((TextView) findViewById(R.id.poi_title)).setText(poi.getName());
		// GeoPoint takes latitude and longitude in micro-degrees, e.g. 39.9° is 39900000.
		GeoPoint point = new GeoPoint(poi.getLatE6(), poi.getLngE6());
		MapView mapView = (MapView) findViewById(R.id.poi_mapview);
		ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.point), mapView);
		overlay.addItem(new OverlayItem(point, poi.getName(), poi.getAddress()));
		mapView.getOverlays().add(overlay);
		mapView.getController().setZoom(17);
		mapView.getController().setCenter(point);
	}

	public void back(View view) {
		onBackPressed();
	}
}
