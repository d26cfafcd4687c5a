package com.syvezo.bicycle.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A public bicycle station: where it is, and its bikes and free docks as last reported.
 */
@DatabaseTable
public class BicycleStation {
	/** The local key, the same for a station each time it is saved. */
	@DatabaseField(id = true)
	private Integer gid;
	/**
	 * The server's id; the table's key is gid, not this.
	 */
	@DatabaseField
	private Integer id;
	@DatabaseField
	private String stationNumber;
	@DatabaseField
	private String name;
	@DatabaseField
	private String address;
	@DatabaseField
	private String area;
	@DatabaseField
	private double lat;
	@DatabaseField
	private double lng;
	/**
	 * Bikes and docks change between saves; the setters let a status answer update them.
	 */
	@DatabaseField
	private int bikes;
	@DatabaseField
	private int docks;
	/** Metres from the search point, in nearby results. */
	private int distance;

	/**
	 * The same area and number always give the same gid, so saving a station again overwrites its
	 * row. A null part becomes "null" in the key.
	 */
	public void generateGid() {
		gid = (area + ":" + stationNumber).hashCode();
	}

	public Integer getId() {
		return id;
	}

	public String getStationNumber() {
		return stationNumber;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getBikes() {
		return bikes;
	}

	public void setBikes(int bikes) {
		this.bikes = bikes;
	}

	public int getDocks() {
		return docks;
	}

	public void setDocks(int docks) {
		this.docks = docks;
	}

	public int getDistance() {
		return distance;
	}
}
