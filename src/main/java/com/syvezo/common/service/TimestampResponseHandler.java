/*
 * Reads the server's timestamp into RestTokenService.serverTime and then asks the service to
 * request a token. On failure it posts the service again after two seconds, as long as the service
 * still has a handler.
 */
package com.syvezo.common.service;

import com.google.gson.JsonObject;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class TimestampResponseHandler extends JsonResponseHandler {
	final RestTokenService service;

	TimestampResponseHandler(RestTokenService service, Type type) {
		super(type);
		this.service = service;
	}

	@Override
	public void onSuccess(Object response) {
		// The answer must be a JSON object with a "timestamp" field, or this line throws.
		service.serverTime = ((JsonObject) response).get("timestamp").getAsLong();
		service.requestToken();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// retry after a few seconds
		if (service.handler != null)
			service.handler.postDelayed(service, 2000L);
	}
}
