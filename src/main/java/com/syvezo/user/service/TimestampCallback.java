/*
 * Handles the first step of the token refresh in UserTokenService. A successful reply stores the
 * server time and goes on to the token request.
 */
package com.syvezo.user.service;

import com.google.gson.JsonObject;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class TimestampCallback extends JsonResponseHandler {

	final UserTokenService service;

	TimestampCallback(UserTokenService service, Type type) {
		super(type);
		this.service = service;
	}

	@Override
	public void onSuccess(Object response) {
		// The timestamp must be stored before requestToken runs, because the token request is
		// signed with it.
		service.serverTimestamp = ((JsonObject) response)
				.get("timestamp").getAsLong();
		service.requestToken();
	}

	/**
	 * Re-posts the service itself after 2000 ms, so run() restarts the chain at the timestamp
	 * request. A service that has been destroyed has a null handler, and nothing is posted.
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		//request failed. retry it after a few seconds.
		if (service.handler != null)
			service.handler.postDelayed(service, 2000L);
	}
}
