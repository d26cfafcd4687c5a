/*
 * Searches for places in the current city as the user edits the text, with the "tag" extra as the
 * hint. A SearchTextWatcher watches the edit field. Message 1 on the handler runs search, and
 * search sends the keyword to GeoCoder, whose listener this screen sets. The results list backs
 * the adapter, and pick returns the place at a position as name, latE6 and lngE6.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.GeoCoder;

import java.util.ArrayList;
import java.util.List;

import insigma.waybook.R;

/**
 * Place search: finds places of the current city as the user types. The picked place goes back as
 * name, latE6 and lngE6.
 */
public class PoiSearchActivity extends Activity {
	/**
	 * The adapter shows this list and pick indexes into it, so both must stay in step.
	 */
	final List<PoiInfo> results = new ArrayList<PoiInfo>();
	final PoiResultAdapter adapter = new PoiResultAdapter(this);
	final Handler handler = new PoiSearchHandler(this);
	ProgressBar progressBar;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search);
		progressBar = (ProgressBar) findViewById(R.id.poi_search_progress);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(getIntent().getStringExtra("tag"));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		ListView listView = (ListView) findViewById(R.id.poi_search_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiPickListener(this));
		GeoCoder.getInstance().setPoiSearchListener(new PoiSearchResultHandler(this));
	}

	/** Searches the current city for the typed text. */
	void search() {
		String keyword = searchEdit.getText().toString().trim();
		// Text that is empty or only spaces trims to nothing, so no search runs and the spinner
		// stays as it is.
		if (keyword.length() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			GeoCoder.getInstance().poiSearchInCity(AppConfig.getInstance().getCurrentCity(), keyword);
		}
	}

	void pick(int position) {
		PoiInfo poi = results.get(position);
		Intent data = new Intent();
		data.putExtra("name", poi.getName());
		// Coordinates are integer microdegrees, for example 30.25 degrees is sent as 30250000.
		data.putExtra("latE6", poi.getLatE6());
		data.putExtra("lngE6", poi.getLngE6());
		setResult(RESULT_OK, data);
		finish();
	}
}
