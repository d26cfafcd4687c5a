package com.syvezo.bus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bus station with its place and the lines that stop there.
 */
public class BusStation implements Serializable {
	private String stationName;
	private double lat;
	private double lng;
	/**
	 * Never null from either constructor.
	 */
	private List<BusLine> busLineList = new ArrayList<BusLine>();

	public BusStation() {
	}

	/** A copy with a line list of its own. */
	public BusStation(BusStation station) {
		stationName = station.stationName;
		lat = station.lat;
		lng = station.lng;
		// A new list, so changing the copy's lines leaves the original's alone.
		busLineList = new ArrayList<BusLine>(station.busLineList);
	}

	public String getStationName() {
		return stationName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public List<BusLine> getBusLineList() {
		return busLineList;
	}

	/** The text of the station in a wheel. */
	@Override
	public String toString() {
		return stationName;
	}
}
