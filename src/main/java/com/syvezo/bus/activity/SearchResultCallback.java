/*
 * Replaces BusLineSearchActivity's shared lines list with the keyword search result and refreshes
 * the result adapter. An empty result also toasts that no line was found. Both paths hide the
 * progress bar that the search showed.
 */
package com.syvezo.bus.activity;

import android.view.View;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * Shows the lines found for a keyword.
 */
class SearchResultCallback implements ResultCallback {
	final BusLineSearchActivity activity;

	SearchResultCallback(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int code, Object result) {
		activity.progressBar.setVisibility(View.GONE);
		// Clearing first leaves only this result, dropping the earlier results or known lines.
		activity.lines.clear();
		activity.lines.addAll((List<BusLine>) result);
		activity.resultAdapter.notifyDataSetChanged();
		if (activity.lines.isEmpty()) {
			ToastUtils.showToast("没有找到相关线路");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressBar.setVisibility(View.GONE);
		ToastUtils.showToast(message);
	}
}
