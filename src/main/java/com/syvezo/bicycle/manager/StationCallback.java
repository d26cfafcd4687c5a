/*
 * Passes the response type and callback on to ResultHandler as they are, and keeps the manager; it
 * overrides nothing.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands one station to the caller's callback. */
class StationCallback extends ResultHandler {
	final BicycleManager manager;

	StationCallback(BicycleManager manager, Type type, ResultCallback resultCallback) {
		super(type, resultCallback);
		this.manager = manager;
	}
}
