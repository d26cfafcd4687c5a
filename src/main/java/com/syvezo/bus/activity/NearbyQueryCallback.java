/*
 * Handles the nearby-stations answer for BusNearbyStationActivity. On success it hides the
 * progress dialog, merges the stations into the activity's list and notifies the adapter. On
 * failure it hides the dialog and toasts the message.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * Merges the nearby stations into the list.
 */
class NearbyQueryCallback implements ResultCallback {
	final BusNearbyStationActivity activity;

	NearbyQueryCallback(BusNearbyStationActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		// The cast is unchecked, so a wrong element type would only fail later, when elements are
		// read.
		activity.mergeStations((List<BusStation>) result);
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
