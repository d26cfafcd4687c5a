/*
 * Saves the new password in the owner's preferences only on success, before relaying. A failed
 * change leaves the stored password as it was.
 */
package com.syvezo.user.utils;

import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class ChangePasswordCallback extends UserResultCallback {
	private final String newPasswd;

	ChangePasswordCallback(UserUtils owner, Type dataType, String newPasswd, ResultCallback callback) {
		super(owner, dataType, callback);
		this.newPasswd = newPasswd;
	}

	@Override
	public void onSuccess(Object data) {
		owner.prefs.setPassword(newPasswd);
		super.onSuccess(data);
	}
}
