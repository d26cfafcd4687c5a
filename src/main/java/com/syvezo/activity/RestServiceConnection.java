/*
 * Binding callback that stores the RestTokenService from its local binder in the splash activity,
 * and clears that field on disconnect.
 */
package com.syvezo.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvezo.common.service.RestTokenService;

class RestServiceConnection implements ServiceConnection {
	final InitActivity activity;

	RestServiceConnection(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast holds only for a binder handed out by RestTokenService itself.
		activity.restTokenService = ((RestTokenService.LocalBinder) binder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.restTokenService = null;
	}
}
