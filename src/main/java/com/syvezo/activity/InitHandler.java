/*
 * Splash handler: the token-check and data-update messages change the splash text, and the
 * finished message opens MainActivity and closes the splash.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import insigma.waybook.R;

/** Shows the splash's progress, and opens the home screen when the start-up work is done. */
class InitHandler extends Handler {
	final InitActivity activity;

	InitHandler(InitActivity activity) {
		// Bound to the main looper, so messages sent from a worker thread still update views on
		// the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InitActivity.MSG_CHECKING_TOKEN:
			activity.logoMessage.setText(R.string.splash_checking_token);
			break;
		case InitActivity.MSG_UPDATING_DATA:
			activity.logoMessage.setText(R.string.splash_updating_data);
			break;
		case InitActivity.MSG_FINISHED:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			break;
		default:
			break;
		}
	}
}
