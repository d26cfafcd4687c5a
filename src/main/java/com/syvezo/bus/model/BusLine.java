package com.syvezo.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bus line in one direction, with its stations in riding order (left out in search results).
 */
public class BusLine implements Serializable, Comparable<BusLine> {
	private String id;
	private String lineName;
	private String startStationName;
	private String endStationName;
	/**
	 * Null in search results; only a line's detail has its stations.
	 */
	private List<BusStation> stations;

	public String getId() {
		return id;
	}

	public String getLineName() {
		return lineName;
	}

	public String getStartStationName() {
		return startStationName;
	}

	public String getEndStationName() {
		return endStationName;
	}

	public List<BusStation> getStations() {
		return stations;
	}

	/** By name, shorter names first, so 2路 comes before 10路. */
	@Override
	public int compareTo(BusLine another) {
		int d = lineName.length() - another.lineName.length();
		// Lines with equal names compare as equal, whatever their ids.
		return d != 0 ? d : lineName.compareTo(another.lineName);
	}
}
