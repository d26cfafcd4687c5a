/*
 * Click handler that closes the home sliding menu through the host activity's back handling.
 */
package com.syvezo.activity;

import android.view.View;

class CloseMenuClickListener implements View.OnClickListener {
	final HomePageSlidingMenu fragment;

	CloseMenuClickListener(HomePageSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// back closes the open menu
		fragment.getActivity().onBackPressed();
	}
}
