/*
 * Stores the arrival alarm settings as ints and booleans in the app's private "bus_alarm"
 * preferences. Each getter reads afresh, falling back to an integer resource for numbers and to
 * true for voice and vibrate. Each setter writes one key with apply, which updates memory at once
 * and writes to disk later. The single lazily made instance holds no state of its own.
 */
package com.syvezo.bus.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.bus.R;
import com.syvezo.common.WaybookApp;

/**
 * The arrival alarm settings, kept in shared preferences; the numeric defaults are integer
 * resources.
 */
public class AlarmSettings {
	private static AlarmSettings instance;

	public static AlarmSettings getInstance() {
		// The instance has no fields, so every read goes straight to the shared preferences.
		if (instance == null) {
			instance = new AlarmSettings();
		}
		return instance;
	}

	/**
	 * Looked up on each call; getSharedPreferences returns the same object for the same name.
	 */
	private SharedPreferences prefs() {
		return WaybookApp.getInstance().getSharedPreferences("bus_alarm", Context.MODE_PRIVATE);
	}

	private int get(String key, int defaultRes) {
		// The resource default applies only while the key is missing. E.g. before setDistance is
		// ever called, getDistance returns bus_default_notify_distance.
		return prefs().getInt(key, WaybookApp.getInstance().getResources().getInteger(defaultRes));
	}

	private void set(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	/** 0 off, 1 by distance, 2 by time, 3 by stations. */
	public int getAlarmType() {
		return get("type", R.integer.bus_default_notify_type);
	}

	public void setAlarmType(int type) {
		set("type", type);
	}

	/**
	 * The Integer getters box the stored int, and the setters unbox their argument, so a null
	 * argument must not be passed.
	 */
	public Integer getStationCount() {
		return get("station", R.integer.bus_default_notify_station);
	}

	public void setStationCount(Integer count) {
		set("station", count);
	}

	/** Metres. */
	public Integer getDistance() {
		return get("distance", R.integer.bus_default_notify_distance);
	}

	public void setDistance(Integer distance) {
		set("distance", distance);
	}

	/** Minutes. */
	public Integer getTime() {
		return get("time", R.integer.bus_default_notify_time);
	}

	public void setTime(Integer time) {
		set("time", time);
	}

	public boolean isVoiceOn() {
		return prefs().getBoolean("voice", true);
	}

	public void setVoiceOn(boolean on) {
		prefs().edit().putBoolean("voice", on).apply();
	}

	public boolean isVibrateOn() {
		return prefs().getBoolean("vibrate", true);
	}

	public void setVibrateOn(boolean on) {
		prefs().edit().putBoolean("vibrate", on).apply();
	}

	/** How often buses are asked for: 0 high, 1 median, 2 low. */
	public int getFrequency() {
		return get("frequency", R.integer.bus_default_refresh_rate);
	}

	public void setFrequency(int frequency) {
		set("frequency", frequency);
	}
}
