/*
 * Shows a map with a location marker and lets the user pick a search radius on a seek bar to load
 * bus stations near the current location. Fixes from LocationManager are copied into locationData
 * and the marker, and the first fix moves the map to it. Station searches go through BusManager
 * with a StationQueryCallback, which fills StationOverlay's station list and puts the overlay on
 * the map. Tapping a marker shows a popup tagged with its BusStation, and tapping the map hides
 * it. Several fields are package-visible because RadiusItemClickListener and
 * StationPopupClickListener read them.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearbyStationMapActivity extends Activity implements MKMapTouchListener {

	/**
	 * Station markers; RadiusItemClickListener takes this overlay off the map before each new
	 * search.
	 */
	StationOverlay stationOverlay;
	/**
	 * Radius sent with every nearby-station query, labelled in metres on the seek bar; onCreate
	 * sets it to the first option and RadiusItemClickListener sets it on selection.
	 */
	int selectedRadius;

	private MyLocationOverlay locationOverlay;
	/**
	 * Stays true until the first non-null fix arrives, so only that fix moves the map.
	 */
	private boolean firstFix = true;
	MapView mapView = null;
	private MapController mapController = null;
	/**
	 * One instance is reused for every fix; its fields are overwritten in place and it is handed
	 * to the location overlay again after each update.
	 */
	LocationData locationData = null;
	LocationManager locationHelper;

	private LocationReceiver locationListener = new LocationReceiver();
	private PopupOverlay popupOverlay = null;
	private TextView popupText;
	private TextView popupTitle;
	View popupView = null;
	BusManager busManager;

	public NearbyStationMapActivity() {
		// BusManager instance shared by searchStations and StationPopupClickListener.
		this.busManager = BusManager.getInstance();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_nearby_station_map);

		mapView = (MapView) findViewById(R.id.nearby_map_mapview);
		mapView.setTraffic(true);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(17);
		// Registers for map clicks so onMapClick can hide the station popup.
		mapView.regMapTouchListner(this);

		locationHelper = LocationManager.getInstance();
		// Stays registered until onDestroy unregisters it.
		locationHelper.registerListener(locationListener);
		locationData = new LocationData();

		// Seeds the location from the last known fix so the map starts centred there. Without such
		// a fix, the map keeps its default centre and no station search starts in onCreate.
		if (locationHelper.getLastLocation() != null) {
			final BDLocation location = locationHelper.getLastLocation();

			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();

			// GeoPoint takes microdegrees: a latitude of 31.2 becomes 31200000 after multiplying
			// by 1e6 and truncating to int.
			mapController.setCenter(new GeoPoint(
					(int) (locationData.latitude * 1e6),
					(int) (locationData.longitude * 1e6)));
		}

		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		final ComboSeekBar radiusSeekBar = (ComboSeekBar) findViewById(R.id.search_position_seekbar);
		final int[] radiusOpts = this.getResources().getIntArray(
				R.array.station_search_radius_option);
		// Needs at least one radius option; index 0 is also the seek bar's initial selection
		// below.
		selectedRadius = radiusOpts[0];

		final List<String> radiusLabels = new ArrayList<String>();
		for (int i = 0; i < radiusOpts.length; i++) {
			// Each label is the option value followed by the metres character, so 500 gives
			// "500米".
			radiusLabels.add(radiusOpts[i] + "米");
		}
		radiusSeekBar.setAdapter(radiusLabels);
		radiusSeekBar.setSelection(0);
		radiusSeekBar.setOnItemClickListener(new RadiusItemClickListener(this, radiusOpts));

		popupView = getLayoutInflater().inflate(
				R.layout.bus_nearby_station_overlay_pop, null);
		popupTitle = (TextView) popupView
				.findViewById(R.id.bus_station_map_pop_title);
		popupText = (TextView) popupView
				.findViewById(R.id.bus_station_map_pop_text);
		// The popup is built once and reused; onTap stores the BusStation in popupView's tag for
		// StationPopupClickListener to read.
		popupOverlay = new PopupOverlay(mapView,
				new StationPopupClickListener(this));

		// The station overlay is not added to the map here; StationQueryCallback adds it once a
		// query answers.
		stationOverlay = new StationOverlay(this, mapView, getResources()
				.getDrawable(R.drawable.sketch_busicon));

		if (locationHelper.getLastLocation() != null) {
			// Longitude comes before latitude in searchStations' argument order.
			stationOverlay.searchStations(locationData.longitude,
					locationData.latitude, true);
		}
	}

	public void back(final View view) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		locationHelper.unregisterListener(locationListener);
		super.onDestroy();
	}

	/**
	 * Copies each non-null fix into locationData, pushes it to the location overlay and redraws
	 * the map.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();

				locationOverlay.setData(locationData);
				mapView.refresh();

				// Only the first non-null fix animates the map; later fixes move just the marker.
				if (firstFix) {
					mapController.animateTo(new GeoPoint(
							(int) (locationData.latitude * 1e6),
							(int) (locationData.longitude * 1e6)));
				}
				firstFix = false;
			}
		}

		@Override
		public void onReceivePoi(final BDLocation poiLocation) {
		}
	}

	/**
	 * Station markers whose item order matches the stations list, so an item index in onTap also
	 * indexes its BusStation.
	 */
	class StationOverlay extends ItemizedOverlay<OverlayItem> {

		MapView mapView;
		private Activity activity;
		ProgressDialog progressDialog;
		List<BusStation> stations;

		public StationOverlay(final Activity activity, final MapView mapView,
				final Drawable marker) {
			super(marker, NearbyStationMapActivity.this.mapView);
			this.stations = new ArrayList<BusStation>();
			this.activity = activity;
			this.mapView = mapView;
		}

		/**
		 * Optionally shows a non-cancelable progress dialog, then queries BusManager with the
		 * current selectedRadius. showProgress is passed on so the callback dismisses only a
		 * dialog that this call opened.
		 */
		public void searchStations(final double longitude,
				final double latitude, final boolean showProgress) {
			if (showProgress) {
				progressDialog = ProgressDialog.show(
						this.activity,
						null,
						NearbyStationMapActivity.this
								.getString(R.string.bus_progress_querying),
						false, false);
			}
			busManager.queryNearbyStations(longitude, latitude, selectedRadius,
					new StationQueryCallback(this, showProgress));
		}

		void mergeStations(final List<BusStation> stations) {
			for (final BusStation station : stations) {
				if (station.getBusLineList() == null
						|| station.getBusLineList().size() < 1) {
					continue;
				}

				boolean exists = false;
				// The scan continues after a match, so every existing entry with that name
				// receives the new lines.
				for (final BusStation oldStation : this.stations) {
					if (oldStation.getStationName()
							.equals(station.getStationName())) {
						for (final BusLine newLine : station.getBusLineList()) {
							boolean lineExists = false;
							for (final BusLine oldLine : oldStation
									.getBusLineList()) {
								if (newLine.getId().compareTo(oldLine.getId()) == 0) {
									lineExists = true;
									break;
								}
							}
							if (!lineExists) {
								oldStation.getBusLineList().add(newLine);
							}
						}
						exists = true;
					}
				}

				if (!exists) {
					final BusStation newStation = new BusStation(station);
					this.stations.add(newStation);
				}
			}

			for (final BusStation station : this.stations) {
				// Sorts every station's lines by BusLine's natural order.
				Collections.sort(station.getBusLineList());
			}
		}

		@Override
		public boolean onTap(final int index) {
			// The item index is also used as an index into stations, so both must be kept in the
			// same order.
			final OverlayItem item = getItem(index);

			popupTitle.setText(item.getTitle());
			popupText.setText(item.getSnippet());
			popupView.setTag(stations.get(index));
			// Shows the popup over the marker's point with an offset of 5.
			popupOverlay.showPopup(popupView, item.getPoint(), 5);

			return true;
		}
	}

	@Override
	public void onMapClick(final GeoPoint point) {
		// Hides the popup and takes its view off the map; does nothing before the popup overlay
		// exists.
		if (popupOverlay != null) {
			popupOverlay.hidePop();
			mapView.removeView(popupView);
		}
	}

	@Override
	public void onMapDoubleClick(final GeoPoint point) {
	}

	@Override
	public void onMapLongClick(final GeoPoint point) {
	}
}
