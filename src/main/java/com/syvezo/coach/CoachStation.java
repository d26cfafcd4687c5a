package com.syvezo.coach;

import java.io.Serializable;

/** A coach station of a city. */
public class CoachStation implements Serializable {
	/**
	 * Fields are set only by parsing, since there are no setters; city has no getter.
	 */
	private String id;
	private String name;
	private String city;

	public String getStationId() {
		return id;
	}

	public String getStationName() {
		return name;
	}

	/** The list of the station input screen shows the name. */
	@Override
	public String toString() {
		return name;
	}
}
