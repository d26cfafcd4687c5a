/*
 * Lists the fragment's poiList, one row per POI with its name, a description line and an arrow
 * that opens the POI in RoutePoiMapActivity. The adapter reads poiList on every call, so the
 * fragment has to notify it after changing the list.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.common.model.PoiInfo;

class PoiListAdapter extends BaseAdapter {
	final BusRouteFragment fragment;

	PoiListAdapter(final BusRouteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return (fragment.poiList.size());
	}

	@Override
	public Object getItem(final int position) {
		return (fragment.poiList.get(position));
	}

	@Override
	public long getItemId(final int position) {
		// The position serves as the id, so ids do not stay attached to a POI when the list
		// changes.
		return (position);
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View row = convertView;
		PoiViewHolder holder = null;

		// reuse views
		if (row != null) {
			// A recycled row carries the holder that was stored in its tag when it was first
			// inflated.
			holder = (PoiViewHolder) row.getTag();
		} else {
			final LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

			row = inflater.inflate(R.layout.poi_info_list_item, null);
			holder = new PoiViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.poi_info_name);
			holder.descView = (TextView) row.findViewById(R.id.poi_info_desp);
			holder.arrowView = (ImageView) row.findViewById(R.id.arrow);
			row.setTag(holder);
		}

		final PoiInfo item = fragment.poiList.get(position);
		holder.nameView.setText(item.getName());
		// poi type 1: bus station, 3: subway station
		switch (item.getPoiType()) {
		case 1:
			holder.descView.setText("公交站: " + item.getAddress());
			break;
		case 3:
			holder.descView.setText("地铁站: " + item.getAddress());
			break;
		// Any other type, including 2, shows the bare address.
		default:
			holder.descView.setText(item.getAddress());
		}

		// A fresh listener is attached on every bind, so a recycled arrow opens the POI now at
		// this position.
		holder.arrowView.setOnClickListener(new PoiMapClickListener(this, item));

		return row;
	}

	/**
	 * Caches the row's child views so binding skips repeated lookups.
	 */
	class PoiViewHolder {
		TextView nameView;
		TextView descView;
		ImageView arrowView;
	}
}
