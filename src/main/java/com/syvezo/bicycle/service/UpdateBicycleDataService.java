package com.syvezo.bicycle.service;

import android.content.Context;

import com.syvezo.bicycle.manager.BicycleManager;

/**
 * Brings the logged-in user's bicycle data up to date; runs on a worker thread.
 */
public class UpdateBicycleDataService {
	/**
	 * syncFavorites runs on the calling thread; nothing here starts another one.
	 */
	public static void updateBicycleData(Context context) {
		BicycleManager.getInstance().syncFavorites();
	}
}
