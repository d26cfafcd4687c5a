package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserDetailCallback implements ResultCallback {
	final UserDetailActivity activity;

	UserDetailCallback(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int id, Object result) {
		activity.progressDialog.dismiss();
		activity.finish();

	}

	@Override
	public void onFailure(int id, String result) {
		ToastUtils.showToast(result);
		activity.progressDialog.dismiss();
	}
}
