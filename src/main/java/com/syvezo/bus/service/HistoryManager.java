package com.syvezo.bus.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.JsonUtils;

import java.util.List;

/**
 * The places last used in route planning, newest first, kept on the device.
 */
public class HistoryManager {
	final SharedPreferences prefs = WaybookApp.getInstance().getSharedPreferences("bus_route",
			Context.MODE_PRIVATE);

	/** Puts poi first, dropping an older entry of its name; ten at most. */
	public void addHistory(PoiInfo poi) {
		List<PoiInfo> history = getHistory();
		// Walks backwards so removing at i does not shift entries still to be checked.
		for (int i = history.size() - 1; i >= 0; i--) {
			if (history.get(i).getName().equals(poi.getName())) {
				history.remove(i);
			}
		}
		history.add(0, poi);
		// Keeps at most ten: eleven entries after the insert store only the first ten, dropping
		// the oldest.
		prefs.edit().putString("history", JsonUtils.toJson(history.subList(0, Math.min(10, history.size()))))
				.apply();
	}

	public List<PoiInfo> getHistory() {
		// When nothing is stored yet, the default "[]" reads as an empty list.
		return JsonUtils.fromJson(prefs.getString("history", "[]"), BusManager.listOf(PoiInfo.class));
	}
}
