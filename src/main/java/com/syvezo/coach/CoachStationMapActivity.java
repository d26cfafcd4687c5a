/*
 * Shows a map centred on the user's position and searches the current city for the station named
 * in the intent, drawing the places found as an overlay. Location fixes arrive through the inner
 * listener registered with the shared LocationManager. They update a single LocationData that the
 * location overlay draws, and only the first fix moves the map. Search results come back through
 * onGetPoiResult. Lifecycle calls are passed on to the MapView, and onDestroy detaches both
 * listeners.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.GeoCoder;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ToastUtils;

public class CoachStationMapActivity extends Activity implements GeoCoder.PoiSearchListener {

	private LocationManager locationService;
	private GeoCoder poiSearcher;
	private AppConfig appConfig;
	private MapView mapView = null;
	private MapController controller = null;
	private LocationData locData = null;
	private CoachLocationListener locationListener = new CoachLocationListener();
	private MyLocationOverlay locationOverlay;
	/**
	 * Stays true until the first fix arrives, so later fixes move the marker without recentring
	 * the map.
	 */
	private boolean isFirstLoc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_station_map);
		appConfig = AppConfig.getInstance();
		mapView = (MapView) findViewById(R.id.bmapView);
		controller = mapView.getController();
		mapView.setBuiltInZoomControls(true);
		locationService = LocationManager.getInstance();
		locationService.registerListener(locationListener);
		locData = new LocationData();
		// The last known location centres the map at once, before any new fix arrives.
		if (locationService.getLastLocation() != null) {
			BDLocation location = locationService.getLastLocation();
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// GeoPoint takes integer microdegrees; for example, a latitude of 30.25 becomes
			// 30250000.
			controller.setCenter(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
		}
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();

		// The title shows the keyword even when it is null; the search runs only when a station
		// name was passed.
		String keyword = getIntent().getStringExtra("station_name");
		TextView textView = (TextView) findViewById(R.id.coach_station_title);
		textView.setText(keyword);
		if (keyword != null) {
			poiSearcher = GeoCoder.getInstance();
			poiSearcher.setPoiSearchListener(this);
			// The search covers the city from AppConfig, not the area around the user's position.
			poiSearcher.poiSearchInCity(appConfig.getCurrentCity(), keyword);
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class CoachLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// The overlay is given the same LocationData object again and the map refreshed,
				// so the marker follows each fix.
				locationOverlay.setData(locData);
				mapView.refresh();
				if (isFirstLoc) {
					controller.animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
				}
				isFirstLoc = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		if (result != null) {
			PoiOverlay poiOverlay = new PoiOverlay(this, mapView);
			poiOverlay.setData(result.getAllPoi());
			mapView.getOverlays().add(poiOverlay);
			mapView.refresh();
			// The map moves to the first result that has coordinates; if no result has them, the
			// map stays where it is.
			for (MKPoiInfo info : result.getAllPoi()) {
				if (info.pt != null) {
					controller.animateTo(info.pt);
					break;
				}
			}
		} else {
			// A null result means nothing was found, so only a toast is shown.
			ToastUtils.showToast(R.string.toast_map_search_no_result);

		}
	}

	public void back(View v) {
		this.onBackPressed();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The listeners are unregistered before the map is destroyed, so a late fix or search
		// result never touches a destroyed MapView.
		locationService.unregisterListener(locationListener);
		if (poiSearcher != null) {
			poiSearcher.setPoiSearchListener(null);
		}
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its state into the same bundle as the activity, and
		// onRestoreInstanceState restores it from there.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

}
