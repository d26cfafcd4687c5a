/*
 * Adds nothing to UserResultCallback, so the code check's answer reaches its callback unchanged.
 */
package com.syvezo.user.utils;

import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class VerifyRegisterCodeCallback extends UserResultCallback {
	VerifyRegisterCodeCallback(UserUtils owner, Type dataType, ResultCallback callback) {
		super(owner, dataType, callback);
	}
}
