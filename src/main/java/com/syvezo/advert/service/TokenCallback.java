package com.syvezo.advert.service;

import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.net.http.model.TokenResponse;

import java.lang.reflect.Type;

class TokenCallback extends JsonResponseHandler {
	final AdvertTokenService service;

	TokenCallback(AdvertTokenService service, Type type) {
		super(type);
		this.service = service;
	}

	@Override
	public void onSuccess(Object response) {
		TokenResponse resp = (TokenResponse) response;
		HttpClient.setToken(resp.getToken());
		// Set only after the client holds the token.
		service.tokenReady = true;
		if (resp.getExpires() != null) {
			// expires is taken as seconds. For example, 3600 gives 3,600,000 ms, which becomes
			// 3,595,000 after the 5 s margin.
			long refreshInterval = resp.getExpires() * 1000;
			// refresh a little before the token expires
			if (refreshInterval > 5000L)
				refreshInterval = refreshInterval - 5000L;
			// the handler is gone once the service is destroyed
			if (service.handler != null)
				service.handler.postDelayed(service, refreshInterval);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// retry after a few seconds
		if (service.handler != null)
			service.handler.postDelayed(service, 2000L);
	}
}
