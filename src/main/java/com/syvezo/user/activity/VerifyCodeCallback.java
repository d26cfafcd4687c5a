/*
 * Handles the request for a verification code: success toasts and tells VerifyActivity the code
 * was sent, failure toasts the message; neither touches a progress dialog.
 */
package com.syvezo.user.activity;

import com.syvezo.user.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class VerifyCodeCallback implements ResultCallback {
	final VerifyActivity activity;

	VerifyCodeCallback(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		ToastUtils.showToast(R.string.toast_sent_verify_code);
		activity.onVerifyCodeSent();
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
	}
}
