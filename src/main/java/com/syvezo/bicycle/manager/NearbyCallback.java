package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands the stations near a point to the caller's callback. */
class NearbyCallback extends ResultHandler {
	final BicycleManager manager;

	/**
	 * All parsing and forwarding is done by ResultHandler; this adds only the manager field.
	 */
	NearbyCallback(BicycleManager manager, Type type, ResultCallback resultCallback) {
		super(type, resultCallback);
		this.manager = manager;
	}
}
