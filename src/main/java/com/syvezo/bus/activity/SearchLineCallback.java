package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * Makes the picked line, now with its stations, the current one and opens its detail; a favourite
 * line comes with its boarding and alighting stations.
 */
class SearchLineCallback implements ResultCallback {
	final BusLineSearchActivity activity;

	SearchLineCallback(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		BusLine line = (BusLine) result;
		// The current line must be set before the detail opens, since that screen reads it from
		// BusManager.
		activity.busManager.setCurrentLine(line);
		activity.busManager.saveRecentLine(line);
		// This clears the chosen stations first, so a line that is no favourite opens with none
		// chosen.
		boolean favorite = activity.busManager.loadFavoriteStations(line);
		activity.startActivity(new Intent(activity, BusLineDetailActivity.class)
				.putExtra("favorite", favorite));
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
