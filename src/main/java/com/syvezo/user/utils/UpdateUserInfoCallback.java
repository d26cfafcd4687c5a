/*
 * On success, replaces the owner's current user with the server's returned copy, not with the
 * partial request, before relaying.
 */
package com.syvezo.user.utils;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import java.lang.reflect.Type;

class UpdateUserInfoCallback extends UserResultCallback {
	UpdateUserInfoCallback(UserUtils owner, Type dataType, ResultCallback callback) {
		super(owner, dataType, callback);
	}

	@Override
	public void onSuccess(Object data) {
		owner.currentUser = (UserInfo) data;
		super.onSuccess(data);
	}
}
