// Stand-in for ComboSeekBar: a row of clickable labels with the selected one highlighted.
package com.infteh.comboseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class ComboSeekBar extends LinearLayout {
	private final LabelClickListener labelClickListener = new LabelClickListener(this);
	private AdapterView.OnItemClickListener listener;

	public ComboSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each label becomes an equal-width TextView in a row, instead of a mark on a drawn seek bar.
	 */
	public void setAdapter(List<String> labels) {
		removeAllViews();
		for (String label : labels) {
			TextView view = new TextView(getContext());
			view.setText(label);
			view.setGravity(Gravity.CENTER);
			view.setOnClickListener(labelClickListener);
			addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setSelection(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			getChildAt(i).setBackgroundColor(i == position ? 0xFF3399FF : 0);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	void pick(View label) {
		int position = indexOfChild(label);
		setSelection(position);
		listener.onItemClick(null, this, position, position);
	}
}
