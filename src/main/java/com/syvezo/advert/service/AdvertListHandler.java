/*
 * Response handler for the advert list that stores the response, parsed as a String, under the
 * adverts key, replacing any earlier list. A failure only logs, so the stored list stays.
 */
package com.syvezo.advert.service;

import android.content.Context;
import android.util.Log;

import com.syvezo.common.net.http.JsonResponseHandler;

/** Keeps the advert list the server gave. */
class AdvertListHandler extends JsonResponseHandler {
	final Context context;

	AdvertListHandler(Context context) {
		super(String.class);
		this.context = context;
	}

	@Override
	public void onSuccess(Object result) {
		UpdateAdvertDataService.prefs(context).edit()
				.putString(UpdateAdvertDataService.KEY_ADVERTS, (String) result).apply();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.w("UpdateAdvertData", "advert list not fetched: " + content);
	}
}
