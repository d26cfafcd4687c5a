/*
 * Searches bus lines by keyword and opens the one that is tapped. Typing, or voice input into the
 * same box, goes to SearchTextWatcher. searchLines asks BusManager for up to PAGE_SIZE matches
 * from the first page and sends them to SearchResultCallback. The list adapter shows the shared
 * lines list. Tapping a row asks BusManager for that line's detail while a progress dialog the
 * user cannot cancel is shown, with SearchLineCallback handling the reply.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusLineSearchAdapter;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.views.VoiceInputButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BusLineSearchActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Page numbers here start at 1; the query is sent PAGE_START - 1, which is 0.
	 */
	private static final int PAGE_START = 1;
	private static final int PAGE_SIZE = 20;

	EditText searchEdit;
	ProgressBar progressBar;

	private ListView resultList;
	BusLineSearchAdapter resultAdapter;

	/**
	 * The same list object is handed to resultAdapter, so row positions index straight into it.
	 */
	List<BusLine> lines = new ArrayList<BusLine>();
	ProgressDialog progressDialog;
	
	BusManager busManager;

	Handler handler = new SearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);

		busManager = BusManager.getInstance();
		
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// The shared search layout's map button has no use on this screen and is hidden.
		View btn = findViewById(R.id.search_map_btn);
		btn.setVisibility(View.GONE);

		searchEdit = (EditText) findViewById(R.id.search_edit);

		searchEdit.setHint(R.string.prompt_bus_line);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		VoiceInputButton voiceInputButton = (VoiceInputButton) findViewById(R.id.voice_mic_btn);
		voiceInputButton.setEditView(searchEdit);
		voiceInputButton.setVisibility(View.VISIBLE);

		resultList = (ListView) findViewById(R.id.result_list);
		resultAdapter = new BusLineSearchAdapter(this, lines);
		resultList.setAdapter(resultAdapter);
		
		resultList.setOnItemClickListener(this);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list has no header rows, so position is used directly as an index into lines.
		BusLine line = lines.get(position);

		// The dialog cannot be cancelled; SearchLineCallback is left to close it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_loading), false,false);
		busManager.getLineDetail(line.getId(),
				new SearchLineCallback(this));
	}

	final void searchLines(String keyWord) {
		try {
			busManager.queryLines(keyWord, PAGE_START - 1,
					PAGE_SIZE, new SearchResultCallback(this));
		} catch (UnsupportedEncodingException e) {
		}
	}
}
