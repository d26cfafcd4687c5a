package com.syvezo.taxi.passenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Tells why the taxi service refused the passenger; confirming closes the taxi screen. */
class LoginAlertTask implements Runnable, DialogInterface.OnClickListener {
	final TaxiActivity activity;
	private final String msg;

	LoginAlertTask(TaxiActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		// The dialog cannot be cancelled, so OK, which closes the activity, is the only way out.
		new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
