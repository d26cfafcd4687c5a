/*
 * Passes the plan steps, parsed as JsonObjects by BusManager.queryRoutePlan, to
 * BusRoutePlanActivity.showPlan, or toasts the failure message.
 */
package com.syvezo.bus.activity;

import com.google.gson.JsonObject;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * Shows the transit plan's steps.
 */
class RoutePlanCallback implements ResultCallback {
	final BusRoutePlanActivity activity;

	RoutePlanCallback(BusRoutePlanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int code, Object result) {
		// Both paths dismiss the dialog first, so it closes whatever the outcome.
		activity.progressDialog.dismiss();
		activity.showPlan((List<JsonObject>) result);
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
