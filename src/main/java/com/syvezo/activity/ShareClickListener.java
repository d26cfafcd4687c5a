/*
 * Click handler that asks the fragment's MainActivity to share, so the host must be a
 * MainActivity.
 */
package com.syvezo.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final HomePageSlidingMenu fragment;

	ShareClickListener(HomePageSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).share();
	}
}
