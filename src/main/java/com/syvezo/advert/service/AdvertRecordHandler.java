/*
 * Response handler for sending one stored advert record. key names the preference entry that was
 * sent; it is removed only on success, so a failed send keeps the record for a later attempt.
 */
package com.syvezo.advert.service;

import android.content.Context;
import android.util.Log;

import com.syvezo.common.net.http.JsonResponseHandler;

/** Clears a record once the advert server has stored it. */
class AdvertRecordHandler extends JsonResponseHandler {
	final Context context;

	private final String key;

	AdvertRecordHandler(Context context, String key) {
		super(String.class);
		this.context = context;
		this.key = key;
	}

	@Override
	public void onSuccess(Object result) {
		UpdateAdvertDataService.prefs(context).edit().remove(key).apply();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.w("UpdateAdvertData", "advert " + key + " not sent: " + content);
	}
}
