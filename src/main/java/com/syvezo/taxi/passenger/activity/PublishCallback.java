/*
 * Closes the progress dialog opened for a taxi call and, on success, ends TaxiPublishActivity with
 * RESULT_OK so the caller knows the call went out; on failure the screen stays open with the
 * destination still entered.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

/** The call is sent: back to the map; or it failed: say so. */
class PublishCallback extends JsonResponseHandler {
	final TaxiPublishActivity activity;
	private final ProgressDialog dialog;

	PublishCallback(TaxiPublishActivity activity, ProgressDialog dialog) {
		super(TaxiTransactionInfo.class);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object result) {
		dialog.dismiss();
		ToastUtils.showToast("叫车已发出，请等待司机应答");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		dialog.dismiss();
		// The server's error text is not shown; one fixed message covers every failure.
		ToastUtils.showToast(R.string.alert_taxi_call_fail);
	}
}
