/*
 * List adapter that reads the bicycle activity's stations list directly, so count, items and rows
 * always follow that list's current contents. updateStatus writes fresh bike and dock counts into
 * those same station objects.
 */
package com.syvezo.bicycle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

/**
 * Rows of the bicycle screen's stations: name, address, distance, bikes and free docks, and the
 * favourite button.
 */
class StationAdapter extends BaseAdapter {
	final BicycleActivity activity;

	StationAdapter(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.bicycle_station_item, parent, false);
		}
		BicycleStation station = activity.stations.get(position);
		((TextView) view.findViewById(R.id.bicycle_station_name)).setText(station.getName());
		((TextView) view.findViewById(R.id.bicycle_station_address)).setText(station.getAddress());
		// favourites come without a distance
		((TextView) view.findViewById(R.id.bicycle_station_distance))
				.setText(station.getDistance() > 0 ? station.getDistance() + "米" : "");
		((TextView) view.findViewById(R.id.bicycle_station_status)).setText(
				activity.getString(R.string.bicycle_station_status, station.getBikes(), station.getDocks()));
		// The favourite button's state and click handling are left to the activity and are rebound
		// each time a row is shown or reused.
		activity.bindFavoriteButton((Button) view.findViewById(R.id.bicycle_station_favorite), station);
		return view;
	}

	/** Takes bikes and free docks from the statuses of the same station numbers; true if any changed. */
	boolean updateStatus(List<BicycleStation> statuses) {
		boolean changed = false;
		// Every status is compared with every station. If several statuses share a station number,
		// the last one whose counts differ wins.
		for (BicycleStation status : statuses) {
			for (BicycleStation station : activity.stations) {
				// Counts are copied only when they differ, so a refresh that brings nothing new
				// returns false.
				if (station.getStationNumber().equals(status.getStationNumber())
						&& (station.getBikes() != status.getBikes() || station.getDocks() != status.getDocks())) {
					station.setBikes(status.getBikes());
					station.setDocks(status.getDocks());
					changed = true;
				}
			}
		}
		return changed;
	}
}
