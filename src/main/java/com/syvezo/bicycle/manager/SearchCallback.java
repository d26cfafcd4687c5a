package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands a keyword search page to the caller's callback. */
class SearchCallback extends ResultHandler {
	final BicycleManager manager;

	/**
	 * All parsing and forwarding is done by ResultHandler; this adds only the manager field.
	 */
	SearchCallback(BicycleManager manager, Type type, ResultCallback resultCallback) {
		super(type, resultCallback);
		this.manager = manager;
	}
}
