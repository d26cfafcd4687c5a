/*
 * Handles the register request: success closes the dialog and returns to LoginActivity, failure
 * toasts the message.
 */
package com.syvezo.user.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class RegisterCallback implements ResultCallback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("login", true);
		// With CLEAR_TOP, an existing LoginActivity in the back stack is reused and the screens
		// above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Also finishes this screen.
		activity.finish();
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}

}
