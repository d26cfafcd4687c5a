/*
 * Closes the progress dialog after a detail update and finishes UserDetailActivity on success, or
 * toasts the failure message and stays.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserDetailCallback implements ResultCallback {
	final UserDetailActivity activity;

	UserDetailCallback(UserDetailActivity activity) {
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
