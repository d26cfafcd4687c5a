/*
 * Handles a finished POI search. It hides the activity's progress bar and refills the shared
 * results list from the result, skipping types 2 and 4. It then tells the adapter to redraw.
 */
package com.syvezo.common.activity;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.GeoCoder;

class PoiSearchResultHandler implements GeoCoder.PoiSearchListener {
	final PoiSearchActivity activity;

	PoiSearchResultHandler(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		this.activity.progressBar.setVisibility(View.GONE);
		// The list is cleared even for a null or empty result, so a failed search shows no rows
		// instead of stale ones.
		this.activity.results.clear();
		if (result != null && result.getCurrentNumPois() > 0) {
			for (MKPoiInfo info : result.getAllPoi()) {
				// POI types 2 and 4 are not listed
				if (info.ePoiType != 2 && info.ePoiType != 4) {
					this.activity.results.add(new PoiInfo(info));
				}
			}
		}
		this.activity.adapter.notifyDataSetChanged();
	}
}
