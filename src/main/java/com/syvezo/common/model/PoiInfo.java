/*
 * A place with a name, an address, a type and coordinates in integer microdegrees. It can be built
 * from a Baidu location fix or from a Baidu search result. It is Serializable and is also turned
 * into JSON by the managers that store places.
 */
package com.syvezo.common.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPoiInfo;

import java.io.Serializable;

/**
 * A named place with its point in microdegrees.
 */
public class PoiInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized form readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private int poiType;
	private int latE6;
	private int lngE6;

	public PoiInfo() {
	}

	public PoiInfo(String name, BDLocation location) {
		this.name = name;
		// Degrees are scaled and truncated toward zero, for example 30.2567891 becomes 30256789.
		this.latE6 = (int) (location.getLatitude() * 1E6);
		this.lngE6 = (int) (location.getLongitude() * 1E6);
	}

	/**
	 * Only this constructor fills the address and type; a place built from a location keeps null
	 * and 0 for them.
	 */
	public PoiInfo(MKPoiInfo info) {
		this.name = info.name;
		this.address = info.address;
		this.poiType = info.ePoiType;
		this.latE6 = info.pt.getLatitudeE6();
		this.lngE6 = info.pt.getLongitudeE6();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	/** 1: bus station, 3: subway station, else another place. */
	public int getPoiType() {
		return poiType;
	}

	public int getLatE6() {
		return latE6;
	}

	public void setLatE6(int latE6) {
		this.latE6 = latE6;
	}

	public int getLngE6() {
		return lngE6;
	}

	public void setLngE6(int lngE6) {
		this.lngE6 = lngE6;
	}
}
