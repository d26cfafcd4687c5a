package com.syvezo.activity;

import android.util.Log;

import com.syvezo.common.utils.ResultCallback;

/** The splash's city location: on success AppConfig holds the located city. */
class LocationCallback implements ResultCallback {
	/**
	 * The result only goes to the log; nothing here reads the city.
	 */
	final InitActivity activity;

	LocationCallback(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object city) {
		Log.i("InitActivity", "located in " + city);
	}

	@Override
	public void onFailure(int code, String message) {
		Log.w("InitActivity", "location failed: " + message);
	}
}
