/*
 * Makes a line fetched from the station screen BusManager's current line, clears the chosen
 * stations and opens the line detail. A failure toasts the message.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * Makes the station's picked line, now with its stations, the current one and opens its detail.
 */
class StationLineCallback implements ResultCallback {
	final BusStationDetailActivity activity;

	StationLineCallback(BusStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		activity.busManager.setCurrentLine((BusLine) result);
		// Without this, indexes chosen on the previous line would mark unrelated stations on this
		// one.
		activity.busManager.notifyLineChanged();
		activity.startActivity(new Intent(activity, BusLineDetailActivity.class));
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
