/*
 * Ends a proposal submission from BusProposalEditActivity. On success the returned BusProposal
 * goes back to the caller as the "proposal" extra with RESULT_OK, and the screen closes. On
 * failure the message is shown and the screen stays open. Both paths dismiss the activity's
 * progress dialog, which must already exist.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.bus.model.BusProposal;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/**
 * New proposal callback.
 */
class ProposalEditCallback implements ResultCallback {
	final BusProposalEditActivity activity;

	ProposalEditCallback(final BusProposalEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int resultCode, final Object result) {
		activity.progressDialog.dismiss();

		final Intent intent = new Intent();
		// The result has to be a BusProposal or the cast throws.
		intent.putExtra("proposal", (BusProposal) result);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onFailure(final int errorCode, final String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
	}
}
