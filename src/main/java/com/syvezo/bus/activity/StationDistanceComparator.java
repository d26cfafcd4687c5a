package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusStation;

import java.util.Comparator;

/**
 * Nearest station first, from the point of the nearby list.
 */
class StationDistanceComparator implements Comparator<BusStation> {
	final BusNearbyStationActivity activity;

	StationDistanceComparator(BusNearbyStationActivity activity) {
		this.activity = activity;
	}

	/** Metres from the list's point to the station. */
	double meters(BusStation station) {
		double dy = station.getLat() - activity.latitude;
		double dx = (station.getLng() - activity.longitude) * Math.cos(Math.toRadians(activity.latitude));
		// Flat approximation: about 111320 m a degree, with longitude shrunk by cos(latitude). At
		// 30° a degree of longitude is about 96400 m.
		return 111320 * Math.hypot(dx, dy);
	}

	@Override
	public int compare(BusStation a, BusStation b) {
		// Distances are worked out again for every comparison.
		return Double.compare(meters(a), meters(b));
	}
}
