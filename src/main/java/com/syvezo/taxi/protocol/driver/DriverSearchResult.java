package com.syvezo.taxi.protocol.driver;

/** A taxi found near a point; carryState is true when it has passengers. */
public class DriverSearchResult {
	/**
	 * Filled only from the server's answer; the class has no setters or constructor.
	 */
	private String driverId;
	private String plate;
	private double lat;
	private double lng;
	private boolean carryState;

	public String getDriverId() {
		return driverId;
	}

	public String getPlate() {
		return plate;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public boolean isCarryState() {
		return carryState;
	}
}
