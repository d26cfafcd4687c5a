/*
 * Maps a tapped home tile to its screen by the id of the entry at that position. Bus, bike and
 * coach start their activities directly, and taxi requires a logged-in user. Any other id shows
 * the not-supported notice.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.activity.BusHomeActivity;
import com.syvezo.coach.CoachQueryActivity;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.activity.VerifyActivity;
import com.syvezo.user.utils.UserUtils;

import insigma.waybook.R;

/** Opens the screen of the tapped home tile. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	ItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.entries, so that list must be in the same order as the
		// tiles the grid shows.
		String entryId = activity.entries.get(position).id;
		if ("bus".equals(entryId)) {
			activity.startActivity(new Intent(activity, BusHomeActivity.class));
		} else if ("bike".equals(entryId)) {
			activity.startActivity(new Intent(activity, BicycleActivity.class));
		} else if ("coach".equals(entryId)) {
			activity.startActivity(new Intent(activity, CoachQueryActivity.class));
		} else if ("taxi".equals(entryId)) {
			if (UserUtils.getInstance().isLoggedIn()) {
				// the verified phone comes back to MainActivity, which binds it and opens the taxi screen
				Intent intent = new Intent(activity, VerifyActivity.class);
				intent.putExtra("verifyType", 2);
				// The answer comes back under REQUEST_TAXI_LOGIN, which is how MainActivity tells
				// this flow apart from other results.
				activity.startActivityForResult(intent, MainActivity.REQUEST_TAXI_LOGIN);
			} else {
				// With no logged-in user, only a toast appears and no screen opens.
				ToastUtils.showToast(R.string.toast_taxi_unlogin);
			}
		} else {
			activity.showNotSupported();
		}
	}
}
