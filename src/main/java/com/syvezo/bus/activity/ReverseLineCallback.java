/*
 * Handles the reverse-direction answer for BusLineDetailActivity. The returned line joins the
 * activity's lines and the reversed flag is set. A menu entry labelled with its end stations is
 * then added, and the menu is shown under the title.
 */
package com.syvezo.bus.activity;

import android.util.TypedValue;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import net.londatiga.android.ActionItem;

/**
 * Adds the line's other direction to the line menu and shows the menu.
 */
class ReverseLineCallback implements ResultCallback {
	final BusLineDetailActivity activity;

	ReverseLineCallback(BusLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		activity.progressDialog.dismiss();
		BusLine line = (BusLine) result;
		activity.lines.add(line);
		activity.reversed = true;
		// The item has id 1, and its label joins start and end with a bare hyphen, e.g. "A-B".
		ActionItem item = new ActionItem(activity, 1, 0, line.getStartStationName() + "-"
				+ line.getEndStationName());
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		activity.lineMenu.addActionItem(item);
		// The menu is anchored to the title text view.
		activity.lineMenu.show(activity.titleText);
	}

	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
