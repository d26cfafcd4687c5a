/*
 * On success, stores the returned portrait value in the owner's current user before relaying, so
 * screens that read the current user pick up the new portrait.
 */
package com.syvezo.user.utils;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.PortraitInfo;

import java.lang.reflect.Type;

class UploadPortraitCallback extends UserResultCallback {
	UploadPortraitCallback(UserUtils owner, Type dataType, ResultCallback callback) {
		super(owner, dataType, callback);
	}

	@Override
	public void onSuccess(Object data) {
		owner.currentUser.setPortrait(((PortraitInfo) data).portrait);
		super.onSuccess(data);
	}
}
