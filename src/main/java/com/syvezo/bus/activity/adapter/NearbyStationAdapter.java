/*
 * Adapts a station list to bus_nearby_station_item rows showing name, distance and stopping lines.
 * The distance text comes from a StationAdapterCallback set after construction. getView calls it
 * unguarded, so setCallback must come before the list draws.
 */
package com.syvezo.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.StationAdapterCallback;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

import java.util.List;

/**
 * Nearby stations: name, distance and the lines that stop there.
 */
public class NearbyStationAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusStation> stations;
	/**
	 * Not final because it arrives through setCallback after construction.
	 */
	private StationAdapterCallback callback;

	public NearbyStationAdapter(Context context, List<BusStation> stations) {
		this.context = context;
		this.stations = stations;
	}

	public void setCallback(StationAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.bus_nearby_station_item, parent, false);
		}
		BusStation station = stations.get(position);
		// Each name is followed by a space and the trailing one is trimmed, e.g. "2路 5路 " becomes
		// "2路 5路". A station with no lines shows empty text.
		StringBuilder lines = new StringBuilder();
		for (BusLine line : station.getBusLineList()) {
			lines.append(line.getLineName()).append(' ');
		}
		((TextView) row.findViewById(R.id.bus_station_name)).setText(station.getStationName());
		((TextView) row.findViewById(R.id.bus_station_distance)).setText(callback.distanceText(station));
		((TextView) row.findViewById(R.id.bus_station_lines)).setText(lines.toString().trim());
		return row;
	}
}
