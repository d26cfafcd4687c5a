package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusStation;

/**
 * Gives the nearby list the distance text of a station.
 */
public class StationAdapterCallback {
	final BusNearbyStationActivity activity;

	StationAdapterCallback(BusNearbyStationActivity activity) {
		this.activity = activity;
	}

	public String distanceText(BusStation station) {
		// Rounded to whole metres: 123.6 gives "124米".
		return Math.round(new StationDistanceComparator(activity).meters(station)) + "米";
	}
}
