package com.syvezo.common.net.http;

import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Hands the answer, parsed into its type, to a ResultCallback: onSuccess with code 0, or
 * onFailure with code -1 and the server's message.
 */
public class ResultHandler extends JsonResponseHandler {
	private final ResultCallback callback;

	public ResultHandler(Type type, ResultCallback callback) {
		super(type);
		this.callback = callback;
	}

	public ResultHandler(Type type, boolean sync, ResultCallback callback) {
		super(type, sync);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		// The code is always 0, so callbacks cannot tell success statuses apart.
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The throwable is dropped; only the message reaches the callback, with -1.
		callback.onFailure(-1, content);
	}
}
