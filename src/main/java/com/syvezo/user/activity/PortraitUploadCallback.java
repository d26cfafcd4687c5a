/*
 * Handles the result of a portrait upload for UserDetailActivity. On success it shows the local
 * file in the portrait view and marks the activity result OK; on failure it toasts the message.
 * Both paths close the progress dialog.
 */
package com.syvezo.user.activity;

import android.app.Activity;

import com.syvezo.user.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.io.File;

class PortraitUploadCallback implements ResultCallback {
	final UserDetailActivity activity;
	private final String filePath;

	PortraitUploadCallback(UserDetailActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		// The image is decoded from the local path kept by this callback, scaled to the view's
		// measured size, so no download is needed.
		activity.portraitView.setImageBitmap(ToastUtils.decodeSampled(
				new File(filePath),
				activity.portraitView.getMeasuredWidth(), activity.portraitView
						.getMeasuredHeight()));
		ToastUtils.showToast(R.string.toast_update_portrait_success);
		// Sets RESULT_OK without finishing, so the caller gets it whenever the user later leaves.
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
