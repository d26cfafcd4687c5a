/*
 * An ORMLite row for a favourite station. The five-argument constructor leaves both id and
 * bikeStation null, so the key has to come from setId and the station from setBikeStation.
 */
package com.syvezo.bicycle.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user's favourite station in an area; the id is the server's.
 */
@DatabaseTable
public class BicycleFavorite {
	@DatabaseField(id = true)
	private Integer id;
	@DatabaseField
	private String userName;
	@DatabaseField
	private String userId;
	@DatabaseField
	private Integer stationId;
	@DatabaseField
	private String stationNumber;
	@DatabaseField
	private String area;
	/**
	 * With foreign = true only the station's key is stored in this table; foreignAutoRefresh makes
	 * ORMLite load the whole station row when a favourite is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private BicycleStation bikeStation;

	/**
	 * ORMLite builds the rows it reads through this no-argument constructor.
	 */
	public BicycleFavorite() {
	}

	public BicycleFavorite(String userName, String userId, Integer stationId, String stationNumber, String area) {
		this.userName = userName;
		this.userId = userId;
		this.stationId = stationId;
		this.stationNumber = stationNumber;
		this.area = area;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public BicycleStation getBikeStation() {
		return bikeStation;
	}

	public void setBikeStation(BicycleStation bikeStation) {
		this.bikeStation = bikeStation;
	}
}
