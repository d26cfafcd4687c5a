/*
 * Binds the search activity's shared results list to list rows. It reads that list afresh for each
 * count, item and row request, so it shows whatever the result handler last stored there. Rows are
 * inflated once and then recycled through a holder kept in the view's tag.
 */
package com.syvezo.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.common.R;
import com.syvezo.common.model.PoiInfo;

class PoiResultAdapter extends BaseAdapter {
	final PoiSearchActivity activity;

	PoiResultAdapter(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an item when the results list is
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries the holder set in the inflate branch, so the view lookups
		// run only once per row.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.search_result_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.despView = (TextView) convertView.findViewById(R.id.desp);
			holder.despView.setVisibility(View.VISIBLE);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.right_arrow);
			convertView.setTag(holder);
		}

		PoiInfo info = activity.results.get(position);
		holder.nameView.setText(info.getName());
		// Type 1 gets a bus-stop prefix and type 3 a subway-station prefix; every other type shows
		// the bare address.
		switch (info.getPoiType()) {
		case 1:
			holder.despView.setText("公交站: " + info.getAddress());
			break;
		case 3:
			holder.despView.setText("地铁站: " + info.getAddress());
			break;
		default:
			holder.despView.setText(info.getAddress());
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView despView;
		ImageView arrowView;
	}
}
