/*
 * Click handler that has the fragment's MainActivity open the feedback page, so the host must be a
 * MainActivity.
 */
package com.syvezo.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final HomePageSlidingMenu fragment;

	FeedbackClickListener(HomePageSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).toFeedbackPage();
	}
}
