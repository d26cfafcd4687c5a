/*
 * Lists bus stations near a position passed in as the "lat" and "lng" extras, querying BusManager
 * once in onCreate with NearbyQueryCallback as the receiver. mergeStations folds a batch of
 * results into the shown list: it drops stations with no lines, merges stations that share a name
 * by the union of their line ids, then sorts each station's lines and the stations themselves.
 * Tapping a row makes that station current in BusManager and opens BusStationDetailActivity for
 * it.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.NearbyStationAdapter;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusNearbyStationActivity extends Activity implements
		AdapterView.OnItemClickListener {

	List<BusStation> stations = new ArrayList<BusStation>();

	double latitude;
	double longitude;

	NearbyStationAdapter stationAdapter;
	ProgressDialog progressDialog;

	private BusManager busManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_nearby_station);

		ListView listView = (ListView) findViewById(R.id.bus_nearby_station_list);
		stationAdapter = new NearbyStationAdapter(this, stations);
		stationAdapter.setCallback(new StationAdapterCallback(this));
		listView.setAdapter(stationAdapter);
		listView.setOnItemClickListener(this);

		busManager = BusManager.getInstance();

		// Missing extras fall back to 0.0.
		latitude = getIntent().getDoubleExtra("lat", 0.0D);
		longitude = getIntent().getDoubleExtra("lng", 0.0D);

		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_querying), false, false);
		// Longitude is passed before latitude, with 1000.0 as the search radius argument.
		busManager.queryNearbyStations(longitude, latitude, 1000.0,
				new NearbyQueryCallback(this));
	}

	public void back(View view) {
		// Only this back button sets RESULT_OK; leaving through the system back key sets no
		// result.
		setResult(Activity.RESULT_OK);
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		BusStation station = stations.get(position);
		busManager.setCurrentStation(station);

		Intent intent = new Intent(this, BusStationDetailActivity.class);
		intent.putExtra("bus_station", station);
		startActivity(intent);
	}

	/**
	 * Example: an existing "A" with lines [1, 2] and an incoming "A" with lines [2, 3] leave "A"
	 * with [1, 2, 3]. When several listed stations share the name, each one receives the new
	 * lines, because the loop does not stop at the first match.
	 */
	final void mergeStations(List<BusStation> nearbyStations) {

		for (BusStation nearbyStation : nearbyStations) {

			// 没有包含公交线路的站点无效
			if (nearbyStation.getBusLineList() == null
					|| nearbyStation.getBusLineList().size() < 1) {
				continue;
			}
			boolean matched = false;
			for (BusStation station : stations) {
				if (station.getStationName().equals(
						nearbyStation.getStationName())) {
					List<BusLine> newList = nearbyStation.getBusLineList();
					for (BusLine busLine : newList) {
						boolean exist = false;
						for (BusLine oldLine : station.getBusLineList()) {
							// Two lines count as the same when their ids compare as equal.
							if (busLine.getId().compareTo(oldLine.getId()) == 0) {
								exist = true;
								break;
							}
						}
						if (!exist) {
							station.getBusLineList().add(busLine);
						}
					}
					matched = true;
				}
			}
			if (!matched) {
				// Adds a copy made with BusStation's copy constructor rather than the incoming
				// object itself.
				BusStation newStation = new BusStation(nearbyStation);
				stations.add(newStation);
			}

		}
		// Lines are sorted by BusLine's own ordering, then stations by StationDistanceComparator.
		for (BusStation station : stations) {
			Collections.sort(station.getBusLineList());
		}

		Collections.sort(stations, new StationDistanceComparator(this));
	}
}
