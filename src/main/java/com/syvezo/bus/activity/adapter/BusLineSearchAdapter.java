/*
 * Adapts a list of lines to the platform's two-line row, with the line name on top and "start -
 * end" below. The list is held by reference, so the owner changes it and calls
 * notifyDataSetChanged. Item ids are just positions.
 */
package com.syvezo.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.model.BusLine;

import java.util.List;

/**
 * Lists lines by name, each with its first and last station.
 */
public class BusLineSearchAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Not copied, so the owner's later changes show after a notify.
	 */
	private final List<BusLine> lines;

	public BusLineSearchAdapter(Context context, List<BusLine> lines) {
		this.context = context;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only a missing one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2,
					parent, false);
		}
		BusLine line = lines.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(line.getLineName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(line.getStartStationName()
				+ " - " + line.getEndStationName());
		return convertView;
	}
}
