// Stand-in for the Baidu map SDK's BMapManager: accepts the key; there is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	/**
	 * Always true, unlike the SDK, whose init can fail.
	 */
	public boolean init(String key, Object listener) {
		return true;
	}

	public void destroy() {
	}
}
