/*
 * Draws the route plan from two parallel lists of the activity: planTexts holds the HTML text of
 * each row and planTypes its kind. Start and end rows show only a bubble image. Other rows show a
 * line and a transport icon inside a top, middle or bottom bubble, and bus rows also show an
 * arrow. The count comes from planTexts, so planTypes needs at least as many entries.
 */
package com.syvezo.bus.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;

/**
 * Route plan result adapter.
 */
class RoutePlanAdapter extends BaseAdapter {
	final BusRoutePlanActivity activity;

	RoutePlanAdapter(final BusRoutePlanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.planTexts.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position rather than the plan entry.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View row = convertView;
		RoutePlanViewHolder holder = null;

		if (row != null) {
			// Reuses the holder cached in a recycled row's tag.
			holder = (RoutePlanViewHolder) row.getTag();
		} else {
			final LayoutInflater inflater = LayoutInflater.from(activity);
			row = inflater.inflate(R.layout.bus_route_plan_item, null);
			holder = new RoutePlanViewHolder();
			holder.startEndImage = (ImageView) row
					.findViewById(R.id.plan_start_end_img);
			holder.lineImage = (ImageView) row.findViewById(R.id.plan_item_line);
			holder.transportImage = (ImageView) row.findViewById(R.id.plan_item_img);
			holder.textView = (TextView) row.findViewById(R.id.plan_item_text);
			holder.arrowImage = (ImageView) row.findViewById(R.id.right_arrow);
			row.setTag(holder);
		}

		// Types are compared with ==, so a row matches only when its planTypes entry is the very
		// same String instance as the literal, as with literals or interned strings. An equal
		// string built at runtime is treated as another type.
		final String type = activity.planTypes.get(position);

		if (type == "start" || type == "end") {
			holder.startEndImage.setVisibility(View.VISIBLE);
			holder.lineImage.setVisibility(View.INVISIBLE);
			holder.transportImage.setVisibility(View.INVISIBLE);
			// Clears any bubble background left on a recycled step row.
			holder.textView.setBackgroundResource(0);
			if (type == "start") {
				holder.startEndImage
						.setImageResource(R.drawable.stationlist_start_bubble);
			} else if (type == "end") {
				holder.startEndImage
						.setImageResource(R.drawable.stationlist_finishi_bubble);
			}
		} else {
			holder.startEndImage.setVisibility(View.INVISIBLE);
			holder.lineImage.setVisibility(View.VISIBLE);
			holder.transportImage.setVisibility(View.VISIBLE);
			// Step rows sit between the start row at position 0 and the end row. Example: with 5
			// rows, position 1 gets the top bubble, 3 the bottom bubble and 2 the middle one. With
			// 3 rows, position 1 gets the top bubble because that check comes first.
			if (position == 1) {
				holder.textView
						.setBackgroundResource(R.drawable.bustransfer_bubble_top);
			} else if (position == getCount() - 2) {
				holder.textView
						.setBackgroundResource(R.drawable.bustransfer_bubble_bottom);
			} else {
				holder.textView
						.setBackgroundResource(R.drawable.bustransfer_bubble_middle);
			}

			// Walking rows get the walkway icon; bus rows and any other type get the busway icon.
			if (type == "walking") {
				holder.transportImage
						.setImageResource(R.drawable.bustransfer_walkway);
			} else if (type == "bus") {
				holder.transportImage
						.setImageResource(R.drawable.bustransfer_busway);
			} else {
				holder.transportImage
						.setImageResource(R.drawable.bustransfer_busway);
			}
		}

		// Set on every bind because rows are recycled; only bus rows show the arrow.
		if (type == "bus") {
			holder.arrowImage.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImage.setVisibility(View.INVISIBLE);
		}

		// Text is parsed as HTML, so markup in planTexts is rendered.
		holder.textView.setText(Html.fromHtml(activity.planTexts.get(position)));
		return row;
	}

	class RoutePlanViewHolder {
		ImageView startEndImage;
		ImageView lineImage;
		ImageView transportImage;
		TextView textView;
		ImageView arrowImage;
	}
}
