// Stand-in for londatiga's ActionItem (a fork taking a Context): one entry of a QuickAction, shown as a TextView.
package net.londatiga.android;

import android.content.Context;
import android.widget.TextView;

public class ActionItem {
	final int actionId;
	final TextView view;

	public ActionItem(Context context, int actionId, int iconRes, String title) {
		this.actionId = actionId;
		view = new TextView(context);
		view.setText(title);
		view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
	}

	public void setTitleColor(int color) {
		view.setTextColor(color);
	}

	// Sets the text size in the given TypedValue unit.
	public void setTextSize(int unit, int size) {
		view.setTextSize(unit, size);
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	public void setSelected(boolean selected) {
		view.setSelected(selected);
		view.setBackgroundColor(selected ? 0xFFDDDDDD : 0);
	}

	public boolean isSelected() {
		return view.isSelected();
	}
}
