package com.syvezo.advert.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.advert.AdvertApi;
import com.syvezo.advert.model.AdvertBrowseInfo;
import com.syvezo.advert.model.AdvertClickInfo;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.JsonUtils;

/**
 * The advert records kept on the device until they are sent, and the city's advert list. The
 * splash calls the updates on its worker thread, where each request waits for its answer.
 */
public class UpdateAdvertDataService {
	static final String PREFS = "advert";
	static final String KEY_BROWSE = "browse";
	static final String KEY_CLICK = "click";
	static final String KEY_ADVERTS = "adverts";

	/**
	 * One private preferences file holds the browse record, the click record and the advert list.
	 */
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so two records that read and rewrite the same key at once cannot drop each
	 * other's entry.
	 */
	public static synchronized void recordBrowse(Context context, String advertId, long start, long duration) {
		String json = prefs(context).getString(KEY_BROWSE, null);
		AdvertBrowseInfo info = json == null ? new AdvertBrowseInfo()
				: JsonUtils.<AdvertBrowseInfo>fromJson(json, AdvertBrowseInfo.class);
		// The three lists stay parallel: each browse adds one entry to each, so the same advert
		// can appear many times.
		info.ads.add(advertId);
		info.statTimes.add(start);
		info.durations.add(duration);
		prefs(context).edit().putString(KEY_BROWSE, JsonUtils.toJson(info)).apply();
	}

	public static synchronized void recordClick(Context context, String advertId, long time) {
		String json = prefs(context).getString(KEY_CLICK, null);
		AdvertClickInfo info = json == null ? new AdvertClickInfo()
				: JsonUtils.<AdvertClickInfo>fromJson(json, AdvertClickInfo.class);
		// Clicks keep one entry per advert. statTimes holds the first click time and nums the
		// count: clicks on A, B, A give ads [A, B] and nums [2, 1].
		int index = info.ads.indexOf(advertId);
		if (index < 0) {
			info.ads.add(advertId);
			info.statTimes.add(time);
			info.nums.add(1);
		} else {
			info.nums.set(index, info.nums.get(index) + 1);
		}
		prefs(context).edit().putString(KEY_CLICK, JsonUtils.toJson(info)).apply();
	}

	/** Sends the recorded browse and click records; each is cleared once the server has it. */
	public static void updateAdvertData(Context context) {
		// Each key also serves as the path, giving "advert/browse" and "advert/click". A key with
		// nothing stored sends nothing.
		for (String key : new String[] { KEY_BROWSE, KEY_CLICK }) {
			String json = prefs(context).getString(key, null);
			if (json != null) {
				AdvertApi.post(AdvertApi.buildUrl(key), JsonUtils.fromJson(json, Object.class),
						new AdvertRecordHandler(context, key));
			}
		}
	}

	/** Fetches the current city's advert list and keeps it. */
	public static void updateAdvertResources(Context context) {
		// The "list?area=" query is appended after "advert/", for the area AppConfig holds now.
		AdvertApi.get(AdvertApi.buildUrl("list?area=" + AppConfig.getInstance().getArea()),
				new AdvertListHandler(context));
	}
}
