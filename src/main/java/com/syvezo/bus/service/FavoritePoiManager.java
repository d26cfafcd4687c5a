/*
 * Keeps the home and company places of route planning as JSON strings in the "bus_route"
 * preferences, which HistoryManager also uses under its own "history" key. Each setter overwrites
 * one key, and getPois reads back whichever places have been set.
 */
package com.syvezo.bus.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home and company places of route planning, kept on the device.
 */
public class FavoritePoiManager {
	/**
	 * Index 0 is home and index 1 is company; the setters use these indexes, and getPois returns
	 * places in this order.
	 */
	static final String[] KEYS = { "home", "company" };

	final SharedPreferences prefs = WaybookApp.getInstance().getSharedPreferences("bus_route",
			Context.MODE_PRIVATE);

	public void setHomePoi(PoiInfo poi) {
		prefs.edit().putString(KEYS[0], JsonUtils.toJson(poi)).apply();
	}

	public void setCompanyPoi(PoiInfo poi) {
		prefs.edit().putString(KEYS[1], JsonUtils.toJson(poi)).apply();
	}

	/** Home, then company, those that are set. */
	public List<PoiInfo> getPois() {
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (String key : KEYS) {
			if (prefs.contains(key)) {
				// The contains check comes first, so the null default of getString never reaches
				// fromJson.
				pois.add(JsonUtils.fromJson(prefs.getString(key, null), PoiInfo.class));
			}
		}
		return pois;
	}
}
