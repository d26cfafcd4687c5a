/*
 * Result callback for the splash's automatic login that only logs the outcome; it changes no state
 * and never uses the activity it holds.
 */
package com.syvezo.activity;

import android.util.Log;

import com.syvezo.common.utils.ResultCallback;

/** The splash's auto-login: on success UserUtils holds the user. */
class LoginCallback implements ResultCallback {
	final InitActivity activity;

	LoginCallback(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object user) {
		Log.i("InitActivity", "logged in again");
	}

	@Override
	public void onFailure(int code, String message) {
		Log.w("InitActivity", "auto login failed: " + message);
	}
}
