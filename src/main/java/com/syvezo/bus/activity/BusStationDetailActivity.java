/*
 * Reads the station from the "bus_station" extra and lists one row per line, in the station's own
 * line order, showing the name and start → end. A tap picks the line at the same position and asks
 * the bus manager for its detail, with StationLineCallback receiving it while a progress dialog is
 * up. The map screen reaches the station through the bus manager's current station; the bicycle
 * screen gets it through extras.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;
import com.syvezo.bus.views.BusStationMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A station ("bus_station") with its lines; a line opens its detail. Also leads to the station's
 * map and to the bicycle stations near it.
 */
public class BusStationDetailActivity extends Activity implements AdapterView.OnItemClickListener {
	final BusManager busManager = BusManager.getInstance();
	BusStation station;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_station_detail);
		station = (BusStation) getIntent().getSerializableExtra("bus_station");
		((TextView) findViewById(R.id.bus_station_name)).setText(station.getStationName());
		List<String> rows = new ArrayList<String>();
		// Rows must keep the order of getBusLineList, because onItemClick maps a position straight
		// back into that list.
		for (BusLine line : station.getBusLineList()) {
			rows.add(line.getLineName() + "  " + line.getStartStationName() + "→" + line.getEndStationName());
		}
		ListView list = (ListView) findViewById(R.id.bus_station_line_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_loading), false, false);
		busManager.getLineDetail(station.getBusLineList().get(position).getId(), new StationLineCallback(this));
	}

	public void toStationMap(View view) {
		// BusStationMapActivity is started with no extras, so the current station must be set
		// before it starts.
		busManager.setCurrentStation(station);
		startActivity(new Intent(this, BusStationMapActivity.class));
	}

	public void toBicycle(View view) {
		// BicycleActivity gets the "bus_stop" flag with the station's coordinates under "lng" and
		// "lat".
		startActivity(new Intent(this, BicycleActivity.class).putExtra("flag", "bus_stop")
				.putExtra("lng", Double.valueOf(station.getLng())).putExtra("lat", Double.valueOf(station.getLat())));
	}

	public void back(View view) {
		onBackPressed();
	}
}
