package com.syvezo.bus.service;

import android.content.Context;

import com.google.gson.JsonArray;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.user.utils.UserUtils;

/**
 * Fetches the bus data the bus screens use and keeps it on the device. Each call waits for its
 * answer on the calling (worker) thread.
 */
public class UpdateBusDataService {
	/** The current city's lines, which the line search offers before a keyword is typed. */
	public static void updateBusData(Context context) {
		String area = AppConfig.getInstance().getArea();
		BusManager manager = BusManager.getInstance();
		// An empty keyword with size 1000 asks for the area's lines in one page. The answer is
		// stored per area as "lines" + area, replacing the old one.
		manager.get("bus/lines?area=" + area + "&keyword=&page=0&size=1000",
				BusManager.listOf(BusLine.class), true,
				new StoreCallback(manager, "lines" + area, false, null));
	}

	/** The user's favourite lines, whose boarding and alighting stations the line screens take. */
	public static void updateUserBusData(Context context) {
		BusManager manager = BusManager.getInstance();
		// Needs a current user. The answer replaces what is stored under FAVORITES.
		manager.get("bus/favorites?userId=" + UserUtils.getInstance().getCurrentUser().getId(),
				JsonArray.class, true, new StoreCallback(manager, BusManager.FAVORITES, false, null));
	}
}
