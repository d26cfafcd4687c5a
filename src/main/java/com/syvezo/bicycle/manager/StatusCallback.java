package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Hands the statuses of stations to the caller's callback. */
class StatusCallback extends ResultHandler {
	final BicycleManager manager;

	/**
	 * The parse type and the callback go to ResultHandler; the manager is only stored.
	 */
	StatusCallback(BicycleManager manager, Type type, ResultCallback resultCallback) {
		super(type, resultCallback);
		this.manager = manager;
	}
}
