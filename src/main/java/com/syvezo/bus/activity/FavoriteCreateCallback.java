/*
 * Dismisses the favourite screen's progress dialog on either answer, so that dialog must be
 * showing first. Success shows 收藏成功 (saved) and finishes the screen; failure shows the message and
 * keeps it open.
 */
package com.syvezo.bus.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * Closes the favourite screen once the favourite is saved.
 */
class FavoriteCreateCallback implements ResultCallback {
	final BusFavoriteSettingActivity activity;

	FavoriteCreateCallback(BusFavoriteSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast("收藏成功");
		activity.finish();
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
