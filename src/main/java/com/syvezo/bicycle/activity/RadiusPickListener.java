/*
 * Passes the tapped radius label's position to the map activity, which saves it as the radius
 * index and closes.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.widget.AdapterView;

/** A radius label tapped on the bicycle map. */
class RadiusPickListener implements AdapterView.OnItemClickListener {
	final BicycleMapActivity activity;

	RadiusPickListener(BicycleMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pickRadius(position);
	}
}
