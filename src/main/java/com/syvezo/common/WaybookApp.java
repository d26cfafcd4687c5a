package com.syvezo.common;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: a global context, the Baidu map manager that the map screens use, and the
 * image loader.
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
		// Set first, so getInstance works for the managers built below; before this it returns
		// null.
		instance = this;
		mapManager = new BMapManager(this);
		mapManager.init(null, null);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	public void onTerminate() {
		// Android does not call onTerminate on devices, so this cleanup cannot be relied on.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}
}
