/*
 * Passes the tapped row's position to the search screen, which returns that place as its result.
 */
package com.syvezo.common.activity;

import android.view.View;
import android.widget.AdapterView;

/** A place tapped in the search results. */
class PoiPickListener implements AdapterView.OnItemClickListener {
	final PoiSearchActivity activity;

	PoiPickListener(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pick(position);
	}
}
