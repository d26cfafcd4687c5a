/*
 * Registers a BusPositionCallback with the bus manager when its view is made and removes it when
 * the view goes. This keeps answers from reaching a fragment that has no list. Each answer
 * replaces every row with one line per bus.
 */
package com.syvezo.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvezo.bus.model.BusPosition;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

import java.util.List;

/**
 * 公交车: where the current line's buses are, as the bus manager follows them.
 */
public class BusDetailFragment extends Fragment implements BusLineDetailActivity.Refreshable {
	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		BusManager.getInstance().setBusCallback(new BusPositionCallback(this));
		return list;
	}

	@Override
	public void onDestroyView() {
		// Clearing the callback stops later answers from calling showBuses after the list is gone.
		BusManager.getInstance().setBusCallback(null);
		super.onDestroyView();
	}

	/** The old line's buses go; the new line's come with the next answer. */
	@Override
	public void refresh() {
		// refresh may come before onCreateView, while adapter is still null.
		if (adapter != null) {
			adapter.clear();
		}
	}

	void showBuses(List<BusPosition> buses) {
		adapter.clear();
		List<BusStation> stations = BusManager.getInstance().getCurrentLine().getStations();
		for (BusPosition bus : buses) {
			int stationIndex = bus.getStationIndex();
			// A bus at 0 metres is at station stationIndex and shows 已到达 (arrived) with that name.
			// Otherwise it is heading for the next station, stationIndex + 1. For example, index 3
			// at 250 metres shows the distance to station 4.
			adapter.add(bus.getMeters() == 0 ? bus.getPlate() + "  已到达 "
					+ stations.get(stationIndex).getStationName() : bus.getPlate() + "  距 "
					+ stations.get(stationIndex + 1).getStationName() + " " + bus.getMeters() + " 米");
		}
	}
}
