/*
 * Handles a phone change for UserAccountActivity, showing the new number only after the server
 * accepts it.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserAccountTextCallback implements ResultCallback {
	final UserAccountActivity activity;
	private final String phone;

	UserAccountTextCallback(UserAccountActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		// The number passed at construction is shown only on success, so a failed change keeps the
		// old text.
		activity.accountTextView.setText(phone);

	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
