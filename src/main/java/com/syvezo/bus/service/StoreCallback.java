package com.syvezo.bus.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ResultCallback;

/**
 * Keeps an answer on the device under key (added to the list kept there, with append), then hands
 * it on to next, if any.
 */
class StoreCallback implements ResultCallback {
	final BusManager manager;
	private final String key;
	private final boolean append;
	private final ResultCallback next;

	StoreCallback(BusManager manager, String key, boolean append, ResultCallback next) {
		this.manager = manager;
		this.key = key;
		this.append = append;
		this.next = next;
	}

	@Override
	public void onSuccess(int code, Object result) {
		// Round-trips the result through JSON so it can be added to a JsonArray or stored as text.
		JsonElement value = JsonParser.parseString(JsonUtils.toJson(result));
		if (append) {
			// With append, the stored list grows by one on each answer, and the whole list is
			// written back under key.
			JsonArray list = manager.stored(key);
			list.add(value);
			value = list;
		}
		manager.prefs().edit().putString(key, value.toString()).apply();
		if (next != null) {
			next.onSuccess(code, result);
		}
	}

	@Override
	public void onFailure(int code, String message) {
		if (next != null) {
			next.onFailure(code, message);
		}
	}
}
