/*
 * Replaces the station input screen's list with the loaded stations, or shows the failure message
 * as a toast.
 */
package com.syvezo.coach;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class StationListCallback implements ResultCallback {
	final CoachStationInputActivity activity;

	StationListCallback(CoachStationInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.stationList.clear();
		// This is an unchecked cast: a result that is not a List throws ClassCastException here.
		activity.stationList.addAll((List<CoachStation>) result);
		// The list was changed in place, so the adapter must be told before the ListView redraws.
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
	}
}
