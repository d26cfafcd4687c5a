/*
 * Handles the bus line lookup for a chosen route plan step. On success the line is saved as recent
 * and made BusManager's current line, the boarding and alighting station indexes are recorded, and
 * BusLineDetailActivity opens. On failure the message is shown. Both paths dismiss the activity's
 * progress dialog.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * Bus line query callback for a route plan step.
 */
class RouteLineSelectCallback implements ResultCallback {
	final BusRoutePlanActivity activity;
	private final String toName;
	private final String fromName;

	RouteLineSelectCallback(final BusRoutePlanActivity activity,
			final String fromName, final String toName) {
		super();
		this.activity = activity;
		this.fromName = fromName;
		this.toName = toName;
	}

	@Override
	public void onSuccess(final int resultCode, final Object result) {
		activity.progressDialog.dismiss();

		final BusLine line = (BusLine) result;
		activity.busManager.saveRecentLine(line);
		activity.busManager.setCurrentLine(line);
		// Clearing first leaves exactly two indexes, the from station and then the to station, in
		// that order. Whatever indexOfStation returns for a name is stored unchanged.
		activity.busManager.getStationIndexes().clear();
		activity.busManager.getStationIndexes().add(activity.busManager.indexOfStation(line, fromName));
		activity.busManager.getStationIndexes().add(activity.busManager.indexOfStation(line, toName));

		activity.startActivity(new Intent(activity, BusLineDetailActivity.class));
	}

	@Override
	public void onFailure(final int errorCode, final String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
