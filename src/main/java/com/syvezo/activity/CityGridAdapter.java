/*
 * Grid adapter that turns each ServiceEntry into a tile. It inflates a tile layout or reuses the
 * given one, then puts the entry's text and top icon on the view found by labelId. It paints the
 * entry's colour as the background and sets a minimum height of span times the tile height
 * dimension.
 */
package com.syvezo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import insigma.waybook.R;

/** The home tiles: label and icon on the entry's colour, one row high per span. */
class CityGridAdapter extends BaseAdapter {
	private final Context context;
	private final int labelId;
	private final List<ServiceEntry> entries;

	CityGridAdapter(Context context, int labelId, List<ServiceEntry> entries) {
		this.context = context;
		this.labelId = labelId;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
		}
		ServiceEntry entry = entries.get(position);
		TextView label = (TextView) convertView.findViewById(labelId);
		label.setText(entry.labelRes);
		label.setCompoundDrawablesWithIntrinsicBounds(0, entry.iconRes, 0, 0);
		convertView.setBackgroundResource(entry.colorRes);
		// A span of 2 with a tile height of 100 px gives a 200 px minimum, so a spanning entry
		// stands taller than a span-1 tile.
		convertView.setMinimumHeight(entry.span
				* context.getResources().getDimensionPixelSize(R.dimen.home_tile_height));
		return convertView;
	}
}
