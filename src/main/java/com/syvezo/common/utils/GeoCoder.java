/*
 * Wraps one shared Baidu MKSearch: callers set a listener, then start a place search or a reverse
 * geocode, and results arrive later through SearchRelay, which forwards each to whichever listener
 * is set at that moment. Only one listener of each kind is held, so a later setter replaces the
 * earlier one and a pending result goes to the newest.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.WaybookApp;

/**
 * Place search and reverse geocoding through Baidu's MKSearch.
 */
public class GeoCoder {
	public interface GeoCodeListener {
		void onGetAddress(MKAddrInfo info, int errorCode);
	}

	public interface PoiSearchListener {
		void onGetPoiResult(MKPoiResult result, int type, int error);
	}

	private static GeoCoder instance;

	/**
	 * Built once with SearchRelay as its result listener, so every search made through this class
	 * reports through the same relay.
	 */
	private final MKSearch search;

	GeoCodeListener geoCodeListener;

	PoiSearchListener poiSearchListener;

	private GeoCoder() {
		search = new MKSearch(WaybookApp.getInstance(), new SearchRelay(this));
	}

	public static GeoCoder getInstance() {
		if (instance == null) {
			instance = new GeoCoder();
		}
		return instance;
	}

	public void setListener(GeoCodeListener listener) {
		geoCodeListener = listener;
	}

	public void setPoiSearchListener(PoiSearchListener listener) {
		poiSearchListener = listener;
	}

	public void poiSearchInCity(String city, String keyword) {
		search.poiSearchInCity(city, keyword);
	}

	/** Places within radius metres of the point, nearest first; a null keyword matches all. */
	public void poiSearchNearBy(String keyword, GeoPoint point, int radius) {
		search.poiSearchNearBy(keyword, point, radius);
	}

	public void reverseGeocode(GeoPoint point) {
		search.reverseGeocode(point);
	}
}
