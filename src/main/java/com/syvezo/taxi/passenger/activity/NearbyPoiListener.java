/*
 * Fills TaxiPoiInputActivity's list with the names of the places found, in search order; a failed
 * search shows a toast and leaves the list as it was.
 */
package com.syvezo.taxi.passenger.activity;

import android.widget.ArrayAdapter;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.utils.GeoCoder;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;

/** Lists the names of the places found. */
class NearbyPoiListener implements GeoCoder.PoiSearchListener {
	final TaxiPoiInputActivity activity;

	NearbyPoiListener(TaxiPoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		if (error != 0) {
			ToastUtils.showToast("附近没有找到地点");
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		for (MKPoiInfo poi : result.getAllPoi()) {
			names.add(poi.name);
		}
		// Only names are kept, so the activity returns the picked place as plain text.
		activity.setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
	}
}
