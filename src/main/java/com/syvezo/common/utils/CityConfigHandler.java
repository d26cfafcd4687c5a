/*
 * Decodes the centre's answer as a CityConfig, makes it AppConfig's current city and reports that
 * city's name to the caller.
 */
package com.syvezo.common.utils;

import com.syvezo.common.net.http.JsonResponseHandler;

class CityConfigHandler extends JsonResponseHandler {
	final AppConfig config;

	private final boolean located;

	private final ResultCallback callback;

	CityConfigHandler(AppConfig config, boolean located, ResultCallback callback) {
		super(AppConfig.CityConfig.class);
		this.config = config;
		this.located = located;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		config.cityConfig = (AppConfig.CityConfig) result;
		// Only AppConfig.locate passes true, so a manual city change leaves the located city as it
		// was.
		if (located) {
			config.locatedCity = config.cityConfig.city;
		}
		callback.onSuccess(0, config.cityConfig.city);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onFailure(-1, content);
	}
}
