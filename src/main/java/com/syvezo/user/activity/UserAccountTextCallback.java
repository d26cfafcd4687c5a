package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserAccountTextCallback implements ResultCallback {
	final UserAccountActivity activity;
	private final String text;

	UserAccountTextCallback(UserAccountActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onSuccess(int id, Object result) {
		activity.progressDialog.dismiss();
		activity.accountTextView.setText(text);

	}

	@Override
	public void onFailure(int id, String result) {
		ToastUtils.showToast(result);
		activity.progressDialog.dismiss();
	}
}
