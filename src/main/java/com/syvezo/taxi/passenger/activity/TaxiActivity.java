/*
 * Shows a map on which the passenger drags the map to choose a pickup point. The point under the
 * map center is reverse-geocoded into an address for the top bar and can be sent on to the publish
 * screen. onCreate builds a PassengerInfo from the current user, registers this activity with
 * TaxiService, then logs in and activates it. onStateChanged opens and cancels a shared progress
 * dialog as the service moves between states, and finishes the activity at End. A handler re-posts
 * this Runnable while the activity is resumed, so the text switcher cycles through nearbyLabels.
 * LocationReceiver and the map listener callbacks feed the location overlay and the reverse
 * geocoder.
 */
package com.syvezo.taxi.passenger.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.GeoCoder;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.model.PassengerInfo;
import com.syvezo.taxi.passenger.service.LoginState;
import com.syvezo.taxi.passenger.service.TaxiService;
import com.syvezo.taxi.passenger.service.TaxiState;
import com.syvezo.taxi.protocol.driver.DriverSearchResult;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaxiActivity extends Activity implements ViewSwitcher.ViewFactory,
		MKMapViewListener, TaxiService.StateListener, Runnable {

	/**
	 * Delay in milliseconds between hint rotations; onResume uses it for the first post and run
	 * uses it for each re-post.
	 */
	private static int REFRESH_INTERVAL = 5000;

	private static final int REQUEST_PUBLISH = 0;
	private static final int REQUEST_POI_INPUT = 1;
	/**
	 * SEARCH_LIMIT and SEARCH_RADIUS are passed unchanged to TaxiService.searchTaxi, whose units
	 * apply.
	 */
	private static final int SEARCH_LIMIT = 50;
	private static final int SEARCH_RADIUS = 10000000;

	private ProgressDialog progressDialog;

	private LocationManager locationManager;
	private MyLocationOverlay locationOverlay;// 定位图层

	DriverOverlay driverOverlay;

	private TaxiService taxiService;
	private GeoCoder geocoder;

	private TextView fromLocationView;
	private EditText fromInput;
	/**
	 * Stays null until showFromLocation receives a name, and onMapMoveFinish resets it to null;
	 * nextTaxiPublish refuses to continue while it is null.
	 */
	private String fromName; // 顶部地址

	private TextSwitcher dragMapSwitcher;
	/**
	 * Index 0 always holds the drag hint, and updateNearbyHint keeps at most one extra entry at
	 * index 1; run cycles through both.
	 */
	private ArrayList<String> nearbyLabels; // 周围空车信息

	private int tipIndex = 0;

	private Handler handler = new Handler();

	MapView mapView = null; // 地图View
	private MapController mapController = null;
	private LocationData locationData = null;
	private LocationReceiver locationListener = new LocationReceiver();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi);

		// With permitAll on API levels above Gingerbread, StrictMode does not penalize disk or
		// network work done on the main thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		UserInfo userInfo = UserUtils.getInstance().getCurrentUser();
		final int deviceId = AppConfig.getInstance().getDeviceId();

		// 初始化服务连接
		taxiService = TaxiService
				.init(new PassengerInfo(userInfo.getId(), deviceId, userInfo
						.getUserName(), userInfo.isMale(),
						userInfo.getCellphone()));
		// 配置监听器
		taxiService.addStateListener(this);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.setZoom(15);

		// 配置地图事件监听
		WaybookApp app = WaybookApp.getInstance();
		// Registering this activity here is what makes onMapMoveFinish fire after each drag, which
		// re-geocodes the new center.
		mapView.regMapViewListener(app.mapManager, this);

		ImageView centerMarker = (ImageView) findViewById(R.id.home_center_marker);
		Drawable drawable = getResources().getDrawable(
				R.drawable.taxi_pin_passenger);
		drawable = ToastUtils.anchorDrawable(drawable,
				ToastUtils.Anchor.CENTER_BOTTOM);
		centerMarker.setImageDrawable(drawable);

		// 定位服务
		locationManager = LocationManager.getInstance();
		locationManager.registerListener(locationListener);
		locationData = new LocationData();

		// When a cached fix exists, the map starts centered on it and the address lookup starts
		// before any drag. Coordinates become E6 integers, e.g. 39.9 × 1e6 = 39900000.
		if (locationManager.getLastLocation() != null) {
			BDLocation location = locationManager.getLastLocation();

			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			mapController.setCenter(new GeoPoint(
					(int) (locationData.latitude * 1e6),
					(int) (locationData.longitude * 1e6)));

			updateLocation(locationData.latitude, locationData.longitude);

		}

		// 手机位置图层
		locationOverlay = new MyLocationOverlay(mapView);
		// locationData is one shared object: LocationReceiver overwrites its fields and hands it
		// back to this overlay on each fix.
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// 空车位置图层
		Drawable marker = getResources()
				.getDrawable(R.drawable.taxi_pin_driver);
		driverOverlay = new DriverOverlay(this, marker);
		mapView.getOverlays().add(driverOverlay);
		mapView.refresh();

		fromLocationView = (TextView) findViewById(R.id.from_location);
		dragMapSwitcher = (TextSwitcher) findViewById(R.id.drag_map);
		// 设置视图切换工厂
		dragMapSwitcher.setFactory(this);
		// 设置动画
		Animation animIn = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		Animation animOut = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out);
		dragMapSwitcher.setInAnimation(animIn);
		dragMapSwitcher.setOutAnimation(animOut);
		dragMapSwitcher.setText(getString(R.string.taxi_drag_map_to_select));

		fromInput = (EditText) findViewById(R.id.from);

		nearbyLabels = new ArrayList<String>();
		nearbyLabels.add(getString(R.string.taxi_drag_map_to_select));

		// Login must come before activate. Exceptions are swallowed so the map still shows, and
		// failures arrive later as state changes.
		try {
			taxiService.login();
			taxiService.activate();
		} catch (Exception e) {
		}
	}

	/**
	 * Login and Logout open a dialog that cannot be cancelled and store it in progressDialog;
	 * Idle, Active and End cancel that same dialog. Idle maps loginState to an alert message; for
	 * any other loginState, msg stays null and is still passed to LoginAlertTask. At End, only
	 * LogoutSucc and LogoutFail cancel the dialog, then the activity finishes whatever the
	 * loginState.
	 */
	@Override
	public void onStateChanged(TaxiState taxiState,
			LoginState loginState) {
		String msg = null;
		switch (taxiState) {
		case Idle: {
			progressDialog.cancel();
			switch (loginState) {
			case LoginFail:
				msg = getString(R.string.alert_taxi_login_fail);
				break;
			case AccountBlack:
				msg = getString(R.string.alert_taxi_account_black);
				break;
			case AccountFrozen:
				msg = getString(R.string.alert_taxi_account_frozen);
				break;
			default:
				break;
			}
			runOnUiThread(new LoginAlertTask(this, msg));
			break;
		}
		case Login: {
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.taxi_progress_querying), false, false);
			break;
		}
		case Active: {
			progressDialog.cancel();
			onTaxiActive();
			break;
		}
		case Logout: {
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.taxi_progress_logouting), false, false);
			break;
		}
		case End: {
			switch (loginState) {
			case LogoutSucc:
			case LogoutFail:
				progressDialog.cancel();
			default:
				break;
			}
			finish();
		}
		}
	}

	private void onTaxiActive() {

	}

	/**
	 * Searches around the map center, the point the center pin marks.
	 */
	public void searchTaxi(View view) {
		GeoPoint point = mapView.getMapCenter();
		searchTaxi(point);
	}

	public void searchTaxi(GeoPoint point) {
		// Turns E6 integers back into degrees, e.g. 39900000 / 1e6 = 39.9.
		double latitude = point.getLatitudeE6() / 1e6;
		double longitude = point.getLongitudeE6() / 1e6;
		// This dialog goes to SearchTaxiCallback rather than into progressDialog, so state changes
		// never cancel it.
		ProgressDialog dialog = ProgressDialog.show(this, null,
				getString(R.string.taxi_progress_querying), false, false);
		taxiService.searchTaxi(latitude, longitude, SEARCH_RADIUS, SEARCH_LIMIT,
				new SearchTaxiCallback(this,
						dialog));
	}

	public void back(View view) {
		onBackPressed();
	}

	public void toTaxiHistory(View view) {
		Intent intent = new Intent(this, TaxiHistoryActivity.class);
		startActivity(intent);
	}

	public void nextTaxiPublish(View view) {
		if (fromName != null) {
			Intent intent = new Intent(this, TaxiPublishActivity.class);
			// The pickup name is the geocoded address followed by whatever detail the user typed;
			// the coordinates are the map center in E6.
			intent.putExtra("src_name",
					fromName + fromInput.getText().toString());
			intent.putExtra("src_latE6", mapView.getMapCenter().getLatitudeE6());
			intent.putExtra("src_lngE6",
					mapView.getMapCenter().getLongitudeE6());
			startActivityForResult(intent, REQUEST_PUBLISH);
		} else {
			ToastUtils.showToast(R.string.toast_location_failed);
		}
	}

	public void addTaxiFromDetail(View view) {
		// The chosen name comes back through onActivityResult with REQUEST_POI_INPUT.
		Intent intent = new Intent(this, TaxiPoiInputActivity.class);
		intent.putExtra("poi_search_type", 1);
		intent.putExtra("latE6",
				mapView.getMapCenter().getLatitudeE6());
		intent.putExtra("lngE6",
				mapView.getMapCenter().getLongitudeE6());
		startActivityForResult(intent, REQUEST_POI_INPUT);
	}

	public void locateMe(View view) {
		BDLocation location = locationManager.getLastLocation();
		// Without a fix nothing happens; otherwise the map animates to the fix and the address is
		// looked up again.
		if (location != null) {
			mapController.animateTo(new GeoPoint(
					(int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6)));
			updateLocation(location.getLatitude(), location.getLongitude());
		}
	}

	public void zoomOut(View view) {
		mapController.zoomOut();
	}

	public void zoomIn(View view) {
		mapController.zoomIn();
	}

	/**
	 * Back triggers logout instead of closing the screen; the activity closes only when the
	 * service reports End.
	 */
	@Override
	public void onBackPressed() {
		taxiService.logout();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		mapView.onPause();
		if (handler != null) {
			// run re-posts itself, so removing it here is the only thing that stops rotation while
			// paused; onResume starts it again.
			handler.removeCallbacks(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		mapView.onResume();
		if (handler != null) {
			handler.postDelayed(this, REFRESH_INTERVAL);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Release errors are ignored so the rest of the teardown still runs.
		try {
			taxiService.release();
		} catch (Exception e) {
		}
		taxiService.removeStateListener(this);
		if (nearbyLabels != null) {
			nearbyLabels.clear();
			// Nulling the list also stops a run that is still pending, because run checks for null
			// before re-posting.
			nearbyLabels = null;
		}
		locationManager.unregisterListener(locationListener);
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// After publishing, the typed detail is cleared whatever the result code; a POI pick fills
		// it in only on RESULT_OK.
		case REQUEST_PUBLISH: {
			fromInput.setText(null);
			break;
		}
		case REQUEST_POI_INPUT: {
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("name");
				fromInput.setText(name);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change, gained or lost, so the switcher background is applied again
		// each time.
		ToastUtils.setBackground(this, dragMapSwitcher, R.drawable.taxi_paper_carinfo,
				ToastUtils.Direction.X);
	}

	private void updateLocation(double latitude, double longitude) {
		// The geocoder singleton is fetched, and its listener attached, only on the first call;
		// results go to ReverseGeocodeListener, not back to the caller.
		if (geocoder == null) {
			geocoder = GeoCoder.getInstance();
			geocoder.setListener(new ReverseGeocodeListener(this));
		}
		geocoder.reverseGeocode(new GeoPoint((int) (latitude * 1e6),
				(int) (1e6 * longitude)));
	}

	void showFromLocation(String name) {
		this.fromName = name;
		// A null name shows a placeholder, which is how onMapMoveFinish marks a lookup in
		// progress.
		fromLocationView.setText(String.format(
				getString(R.string.taxi_from_location),
				this.fromName == null ? "读取中" : this.fromName));
	}

	void updateNearbyHint(List<DriverSearchResult> results) {
		// Replaces rather than appends, e.g. [hint, "3 nearby"] becomes [hint, "5 nearby"]; an
		// empty result list gives the no-taxi text instead of a count.
		if (nearbyLabels.size() >= 2) {
			nearbyLabels.remove(1);
		}
		if (results.size() > 0) {
			nearbyLabels.add(String.format(
					getString(R.string.taxi_empty_nearby_num), results.size()));
		} else {
			nearbyLabels.add(getString(R.string.taxi_no_empty_nearby));
		}
	}

	/**
	 * Draws one marker per driver result and shows a popup with the plate when a marker is tapped.
	 */
	class DriverOverlay extends ItemizedOverlay<OverlayItem> {

		private List<DriverSearchResult> results;
		private View popupView = null;
		private PopupOverlay popupOverlay = null;
		private TextView popupLabel;

		public DriverOverlay(Context context,
				Drawable defaultMarker) {
			super(defaultMarker, mapView);
			popupView = LayoutInflater.from(context).inflate(R.layout.popview,
					null);
			popupLabel = (TextView) popupView.findViewById(R.id.pop_label);
			popupOverlay = new PopupOverlay(mapView, new DriverPopupListener(this));
		}

		public void setDrivers(List<DriverSearchResult> results) {
			// The old popup is removed first, because its tag holds an index into items that are
			// about to be replaced.
			popupOverlay.hidePop();
			mapView.removeView(popupView);
			this.results = results;
			super.removeAll();
			for (DriverSearchResult driver : this.results) {
				GeoPoint point = new GeoPoint(
						(int) (driver.getLat() * 1e6),
						(int) (driver.getLng() * 1e6));
				OverlayItem item = new OverlayItem(point,
						driver.getPlate(), driver.getDriverId());
				// Drivers in carry state get the yellow pin; all others get the default driver
				// pin.
				if (driver.isCarryState()) {
					item.setMarker(getResources().getDrawable(
							R.drawable.taxi_pin_driver_yellow));
				} else {
					item.setMarker(getResources().getDrawable(
							R.drawable.taxi_pin_driver));
				}
				this.addItem(item);
			}
		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = this.getItem(index);
			popupLabel.setText(item.getTitle());
			// The tapped index is stored on the popup view so that DriverPopupListener can tell
			// which driver the popup belongs to.
			popupView.setTag(index);
			popupOverlay.showPopup(popupView, item.getPoint(), 5);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (popupOverlay != null) {
				popupOverlay.hidePop();
				mapView.removeView(popupView);
			}
			return false;
		}

	}

	public class LocationReceiver implements BDLocationListener {

		/**
		 * Only refreshes the location overlay; unlike locateMe, it neither moves the map nor looks
		 * up an address.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

	}

	@Override
	public View makeView() {
		TextView label = new TextView(this);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setTextColor(getResources().getColor(R.color.brown_text));
		return label;
	}

	@Override
	public void run() {
		synchronized (this) {
			if (nearbyLabels != null && nearbyLabels.size() > 0) {
				tipIndex = (tipIndex + 1) % nearbyLabels.size();
				dragMapSwitcher.setText(nearbyLabels.get(tipIndex));
				handler.postDelayed(this, REFRESH_INTERVAL);
			}
		}
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapMoveFinish() {
		showFromLocation(null);
		updateLocation(
				mapView.getMapCenter().getLatitudeE6() / 1e6,
				mapView.getMapCenter().getLongitudeE6() / 1e6);
	}

	@Override
	public void onClickMapPoi(MapPoi poi) {
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
	}

	@Override
	public void onMapLoadFinish() {
	}

}
