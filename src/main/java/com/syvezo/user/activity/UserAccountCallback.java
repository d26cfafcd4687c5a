/*
 * Closes the progress dialog after an account update and finishes UserAccountActivity on success,
 * or toasts the failure message and leaves the screen open.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserAccountCallback implements ResultCallback {
	final UserAccountActivity activity;

	UserAccountCallback(UserAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		activity.finish();

	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
