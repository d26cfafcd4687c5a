/*
 * Handles the code check for VerifyActivity, and on success routes by verifyType.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class VerifyResultCallback implements ResultCallback {
	final VerifyActivity activity;

	VerifyResultCallback(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		// Type 1 opens RegisterActivity with the phone and keeps this screen in the back stack;
		// any other type hands the phone back to the caller as the result and finishes.
		if (activity.verifyType == 1) {
			Intent intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("phone", activity.phone);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("phone", activity.phone);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
