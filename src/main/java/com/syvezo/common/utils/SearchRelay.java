/*
 * Receives every MKSearch result for GeoCoder and passes it to the listener of the matching kind
 * set at that moment.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;

/** Hands MKSearch results to the geocoder's listeners. */
class SearchRelay implements MKSearchListener {
	final GeoCoder geoCoder;

	SearchRelay(GeoCoder geoCoder) {
		this.geoCoder = geoCoder;
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// A result arriving while no listener of its kind is set is dropped.
		if (geoCoder.poiSearchListener != null) {
			geoCoder.poiSearchListener.onGetPoiResult(result, type, error);
		}
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		if (geoCoder.geoCodeListener != null) {
			geoCoder.geoCodeListener.onGetAddress(info, error);
		}
	}
}
