package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands the stations near a point to the caller's callback. */
class NearbyCallback extends JsonResponseHandler {
	final BicycleManager manager;
	private final ResultCallback resultCallback;

	NearbyCallback(BicycleManager manager, Type type, ResultCallback resultCallback) {
		super(type);
		this.manager = manager;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onSuccess(Object result) {
		resultCallback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		resultCallback.onFailure(-1, content);
	}
}
