package com.syvezo.bus.model;

/**
 * Where one bus of a line is: at station stationIndex (meters 0) or meters before the next one.
 */
public class BusPosition {
	private String plate;
	private int stationIndex;
	/**
	 * 0 at the station itself.
	 */
	private int meters;

	public String getPlate() {
		return plate;
	}

	public int getStationIndex() {
		return stationIndex;
	}

	public int getMeters() {
		return meters;
	}
}
