/*
 * Click handler for the menu's user image that has the host MainActivity open the user page.
 */
package com.syvezo.activity;

import android.view.View;

class UserImageClickListener implements View.OnClickListener {
	final HomePageSlidingMenu fragment;

	UserImageClickListener(HomePageSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).openUserPage();
	}
}
