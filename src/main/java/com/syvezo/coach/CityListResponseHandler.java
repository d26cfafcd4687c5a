package com.syvezo.coach;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands the answer, parsed into the type, to the callback; the other coach handlers build on it. */
class CityListResponseHandler extends JsonResponseHandler {
	final ResultCallback callback;

	CityListResponseHandler(Type type, ResultCallback callback) {
		super(type);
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
