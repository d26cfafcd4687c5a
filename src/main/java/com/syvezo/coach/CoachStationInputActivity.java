/*
 * Lists the coach stations of a city the user types, and returns the tapped station as "station".
 * Each edit is debounced with message 1 on a StationSearchHandler. searchStations turns the city
 * name into area codes and loads the stations for the first one. StationListCallback then refills
 * stationList in place and refreshes the adapter.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** Typing a city lists its coach stations; the picked one is returned as "station". */
public class CoachStationInputActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
	EditText keywordEdit;
	/**
	 * This is the adapter's backing list, and callbacks change it in place, so it must never be
	 * replaced by a new list.
	 */
	List<CoachStation> stationList = new ArrayList<CoachStation>();
	ArrayAdapter<CoachStation> stationAdapter;
	private final StationSearchHandler handler = new StationSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_station_input);
		keywordEdit = (EditText) findViewById(R.id.coach_city_edit);
		keywordEdit.addTextChangedListener(this);
		// ArrayAdapter shows each item's toString, which for a CoachStation is its name.
		stationAdapter = new ArrayAdapter<CoachStation>(this, android.R.layout.simple_list_item_1, stationList);
		ListView listView = (ListView) findViewById(R.id.coach_station_list);
		listView.setAdapter(stationAdapter);
		listView.setOnItemClickListener(this);
	}

	void searchStations(String cityName) {
		// When a name matches several codes, only the first is searched.
		List<String> codes = CoachApi.findCityCode(cityName);
		if (codes.isEmpty()) {
			ToastUtils.showToast(R.string.toast_coach_city_unknown);
		} else {
			// the area code names the city on the coach server
			CoachApi.loadStations(codes.get(0), new StationListCallback(this));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// search once typing pauses
		handler.removeMessages(1);
		// Typing "abc" quickly removes the pending message at each key, so a single message fires
		// 500 ms after the "c".
		handler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes stationList directly, which works because the adapter shows that
		// same list.
		setResult(RESULT_OK, new Intent().putExtra("station", stationList.get(position)));
		finish();
	}
}
