package com.syvezo.bus.service;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Hands a bus server answer, parsed into its type, to a ResultCallback.
 */
class BusResponseHandler extends JsonResponseHandler {
	private final ResultCallback callback;

	BusResponseHandler(Type type, boolean sync, ResultCallback callback) {
		super(type, sync);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onFailure(-1, content);
	}
}
