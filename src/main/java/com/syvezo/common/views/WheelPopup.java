package com.syvezo.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.syvezo.common.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A popup holding a wheel of choices: a tap on a choice picks it, closes the popup and tells the
 * select listener. Its own tag tells its users' requests apart.
 */
public class WheelPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	/**
	 * value is the adapter position that was tapped.
	 */
	public interface OnSelectListener {
		void onWheelChanged(WheelPopup popup, int value);
	}

	private final WheelView wheel;
	private AbstractWheelTextAdapter adapter;
	/**
	 * PopupWindow has no tag of its own; this one lets a single listener tell which popup
	 * answered.
	 */
	private Object tag;
	private OnSelectListener listener;

	public WheelPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.wheel_setting, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		wheel = (WheelView) getContentView().findViewById(R.id.wheel);
		// Five rows show at once.
		wheel.setVisibleItems(5);
		wheel.setOnItemClickListener(this);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/** Takes any wheel text adapter, e.g. an ArrayWheelAdapter; the current index stays. */
	public void setAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		wheel.setViewAdapter(adapter);
	}

	public AbstractWheelTextAdapter getAdapter() {
		return adapter;
	}

	public void setCurrentIndex(int index) {
		// index is a position in the current adapter, so set it after setAdapter.
		wheel.setCurrentItem(index);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed before the listener runs; the listener must be set before any tap.
		dismiss();
		// Reports the tapped position, not the wheel's current item.
		listener.onWheelChanged(this, position);
	}
}
