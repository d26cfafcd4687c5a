package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Relays a user-server answer to its ResultCallback; subclasses first apply it to the current user.
 */
abstract class UserResultCallback extends JsonResponseHandler {
	final UserUtils owner;

	private final ResultCallback callback;

	UserResultCallback(UserUtils owner, Type dataType, ResultCallback callback) {
		super(dataType);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		callback.onSuccess(0, data);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onFailure(-1, content);
	}
}
