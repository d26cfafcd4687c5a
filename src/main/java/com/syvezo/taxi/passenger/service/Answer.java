package com.syvezo.taxi.passenger.service;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

/** The answer of a request made on the calling thread: its result, or the error text. */
class Answer extends JsonResponseHandler {
	Object result;
	String error;

	Answer(Type type) {
		// Callers test error against null to see a failure; the Throwable itself is not kept.
		super(type, true);
	}

	@Override
	public void onSuccess(Object result) {
		this.result = result;
	}

	@Override
	public void onFailure(Throwable e, String content) {
		error = content;
	}
}
