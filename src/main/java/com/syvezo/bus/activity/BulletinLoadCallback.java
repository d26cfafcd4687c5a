/*
 * Takes the bulletin result as a list of maps and binds each map's "title" and "content" values to
 * the two text lines of a built-in list row.
 */
package com.syvezo.bus.activity;

import android.widget.SimpleAdapter;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Lists the bulletins, each with its title and text.
 */
class BulletinLoadCallback implements ResultCallback {
	final BusBulletinActivity activity;

	BulletinLoadCallback(BusBulletinActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int code, Object result) {
		List<Map<String, ?>> bulletins = (List<Map<String, ?>>) result;
		activity.bulletinList.setAdapter(new SimpleAdapter(activity, bulletins,
				android.R.layout.simple_list_item_2, new String[] { "title", "content" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		// The adapter is set even for an empty list, so earlier rows are replaced, and the toast
		// then says there are no bulletins.
		if (bulletins.isEmpty()) {
			ToastUtils.showToast("暂无公告");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.showToast(message);
	}
}
