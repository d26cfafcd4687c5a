package com.syvezo.coach;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands the answer, parsed into the type, to the callback; the other coach handlers build on it. */
class CityListResponseHandler extends ResultHandler {
	/**
	 * Adds nothing to ResultHandler: code 0 on success, and -1 with the server's message on
	 * failure.
	 */
	CityListResponseHandler(Type type, ResultCallback callback) {
		super(type, callback);
	}
}
