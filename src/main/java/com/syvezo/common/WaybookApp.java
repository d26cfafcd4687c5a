package com.syvezo.common;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

/**
 * The application: a global context, and the Baidu map manager that the map screens use.
 */
public class WaybookApp extends Application {
	private static WaybookApp instance;

	public BMapManager mapManager;

	public static WaybookApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mapManager = new BMapManager(this);
		mapManager.init(null, null);
	}

	@Override
	public void onTerminate() {
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}
}
