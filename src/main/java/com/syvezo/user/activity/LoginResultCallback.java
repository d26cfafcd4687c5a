/*
 * Sends the login result back to its LoginActivity: both outcomes first dismiss the activity's
 * progress dialog, then success opens the home screen and failure shows the message as a toast.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class LoginResultCallback implements ResultCallback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object user) {
		activity.progressDialog.dismiss();
		activity.openHome();
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
