package com.syvezo.bicycle.manager;

/**
 * Paths of the bike service, as String.format templates.
 */
class BicycleUrls {
	/** area, keyword, offset, limit */
	static final String SEARCH_STATIONS = "bike/search?area=%s&keyword=%s&offset=%s&limit=%s";
	/** area, longitude, latitude, radius in metres */
	static final String NEARBY_STATIONS = "bike/nearby?area=%s&lng=%s&lat=%s&radius=%s";
	/** area; the station numbers are the body */
	static final String STATION_STATUS = "bike/status?area=%s";
	/** area, station id */
	static final String STATION_DETAIL = "bike/station?area=%s&id=%s";
	/**
	 * Has no placeholders, so it needs no String.format.
	 */
	static final String FAVORITE_CREATE = "bike/favorite";
	/** favourite id */
	static final String FAVORITE_DELETE = "bike/favorite/%s";
	/** area, user id */
	static final String FAVORITE_LIST = "bike/favorites?area=%s&userId=%s";
}
