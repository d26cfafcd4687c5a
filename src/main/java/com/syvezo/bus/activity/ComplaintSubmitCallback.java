/*
 * Dismisses the complaint screen's progress dialog on either answer, so that dialog must be
 * showing before the submit. Success thanks the user and finishes the screen; failure shows the
 * message and leaves the screen open.
 */
package com.syvezo.bus.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * Closes the complaint screen once the server has the complaint.
 */
class ComplaintSubmitCallback implements ResultCallback {
	final BusComplaintEditActivity activity;

	ComplaintSubmitCallback(BusComplaintEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast("纠错信息已提交，谢谢");
		activity.finish();
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
