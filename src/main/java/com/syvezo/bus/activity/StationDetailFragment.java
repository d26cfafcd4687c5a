/*
 * Lists the current line's stations, one text row each, rebuilt from BusManager whenever refresh
 * runs. A row holds the 1-based number and the name. Chosen stations also get a boarding or
 * alighting mark, and each row ends with the lines that stop there.
 */
package com.syvezo.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

import java.util.List;

/**
 * 公交站牌: the current line's stations in order, with the chosen ones and the lines to change to.
 */
public class StationDetailFragment extends Fragment implements BusLineDetailActivity.Refreshable {
	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		// This fills the new adapter; any earlier refresh call returned at once because adapter
		// was null.
		refresh();
		return list;
	}

	@Override
	public void refresh() {
		if (adapter == null) {
			return;
		}
		adapter.clear();
		List<BusStation> stations = BusManager.getInstance().getCurrentLine().getStations();
		List<Integer> chosen = BusManager.getInstance().getStationIndexes();
		for (int i = 0; i < stations.size(); i++) {
			StringBuilder text = new StringBuilder().append(i + 1).append(". ")
					.append(stations.get(i).getStationName());
			// indexOf gives i's place in the chosen list: place 0 marks boarding, any later place
			// alighting, and -1 no mark.
			int mark = chosen.indexOf(i);
			if (mark >= 0) {
				text.append(mark == 0 ? "（上车）" : "（下车）");
			}
			String change = "  换乘";
			for (BusLine line : stations.get(i).getBusLineList()) {
				text.append(change).append(" ").append(line.getLineName());
				change = "";
			}
			adapter.add(text.toString());
		}
	}
}
