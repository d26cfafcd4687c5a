/*
 * Ends a reply lookup and always starts the prepared intent afterwards. On success the replies
 * travel in the "reply" extra; on failure the message is shown and the intent starts without them.
 * The progress dialog is dismissed either way.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Proposal reply callback.
 */
class ProposalReplyCallback implements ResultCallback {
	private final Intent intent;
	final BusProposalActivity activity;

	ProposalReplyCallback(final BusProposalActivity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onSuccess(final int resultCode, final Object result) {
		activity.progressDialog.dismiss();
		// The result must be an ArrayList or the cast throws; as an ArrayList it goes into the
		// intent as a Serializable extra.
		final ArrayList<?> replies = (ArrayList<?>) result;
		intent.putExtra("reply", replies);
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(final int errorCode, final String message) {
		ToastUtils.showToast(message);
		activity.progressDialog.dismiss();
		activity.startActivity(intent);
	}
}
