/*
 * Result callback for the taxi login step. Either way it first dismisses the activity's progress
 * dialog. On success it opens the taxi screen, and on failure it toasts the message it was given.
 */
package com.syvezo.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.passenger.activity.TaxiActivity;

class TaxiLoginCallback implements ResultCallback {
	final MainActivity activity;

	TaxiLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		activity.startActivity(new Intent(activity, TaxiActivity.class));
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
