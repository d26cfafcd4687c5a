/*
 * Takes the first place of a reverse geocode result as TaxiActivity's pickup name; an error code,
 * a missing list or an empty list shows a failure toast and leaves the pickup as it was.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.syvezo.common.utils.GeoCoder;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;

/** Names the pickup point after the nearest place to the map centre. */
class ReverseGeocodeListener implements GeoCoder.GeoCodeListener {
	final TaxiActivity activity;

	ReverseGeocodeListener(TaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddress(MKAddrInfo info, int errorCode) {
		if (errorCode != 0 || info.poiList == null || info.poiList.isEmpty()) {
			ToastUtils.showToast(R.string.toast_location_failed);
			return;
		}
		activity.showFromLocation(info.poiList.get(0).name);
	}
}
