/*
 * First step of fetching the advert token: on success it stores the server's timestamp in the
 * service and asks the service to fetch the token. On failure it reposts the service on its
 * handler after 2000 ms, unless the handler is gone.
 */
package com.syvezo.advert.service;

import com.google.gson.JsonObject;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class TimestampCallback extends JsonResponseHandler {
	final AdvertTokenService service;

	TimestampCallback(AdvertTokenService service, Type type) {
		super(type);
		this.service = service;
	}

	@Override
	public void onSuccess(Object response) {
		service.lastTimestamp = ((JsonObject) response).get("timestamp").getAsLong();
		service.fetchToken();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// retry after a few seconds
		if (service.handler != null)
			service.handler.postDelayed(service, 2000L);
	}
}
