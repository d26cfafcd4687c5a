/*
 * Inflates the line graph page, puts a LineGraphView inside its scroll view and sends the
 * complaint button to the complaint editor. The view reads the current line and chosen stations
 * from BusManager itself, so refresh, reached through the activity's Refreshable interface, only
 * makes it measure and draw again.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.syvezo.bus.R;

/**
 * 公交线路图: the current line drawn as a graph, and the way to report an error in it.
 */
public class LineDetailFragment extends Fragment implements BusLineDetailActivity.Refreshable,
		View.OnClickListener {
	private View graph;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.bus_line_graph, container, false);
		layout.findViewById(R.id.bus_complaint_btn).setOnClickListener(this);
		// Kept in a field so refresh can reach the view after creation.
		graph = new LineGraphView(getActivity());
		((ScrollView) layout.findViewById(R.id.bus_line_graph)).addView(graph);
		return layout;
	}

	@Override
	public void refresh() {
		// refresh can arrive before onCreateView has built the view, while graph is still null.
		if (graph != null) {
			// requestLayout is needed because the height depends on the station count; invalidate
			// repaints the chosen colours.
			graph.requestLayout();
			graph.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), BusComplaintEditActivity.class));
	}
}
