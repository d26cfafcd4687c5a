// Stand-in for londatiga's QuickAction: a popup with a vertical list of action items.
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import java.util.ArrayList;
import java.util.List;

public class QuickAction {
	public static final int VERTICAL = 1;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private final ItemClickListener itemClickListener = new ItemClickListener(this);
	private final LinearLayout list;
	private final PopupWindow popup;
	private OnActionItemClickListener listener;

	/**
	 * The orientation argument is ignored: items always stack vertically in a plain white
	 * drop-down popup, with no arrow or animation as in the library.
	 */
	public QuickAction(Context context, int orientation) {
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
		item.view.setOnClickListener(itemClickListener);
		list.addView(item.view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public ActionItem getActionItem(int index) {
		return items.get(index);
	}

	// The number of items.
	public int getActionItemCount() {
		return items.size();
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}

	void pick(View view) {
		if (view.isEnabled()) {
			int pos = list.indexOfChild(view);
			popup.dismiss();
			listener.onItemClick(this, pos, items.get(pos).actionId);
		}
	}
}
