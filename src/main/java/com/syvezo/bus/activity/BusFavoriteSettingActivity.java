/*
 * Creates a favorite for BusManager's current line with a get-on and a get-off station. onCreate
 * seeds both station indexes from getStationIndexes, falling back to the first and last station,
 * and shows their names. A single WheelPopup that lists every station serves both choices:
 * showGetOnOffSettingDialog sets its tag to GET_ON_REQUEST or GET_OFF_REQUEST, and onWheelChanged
 * reads that tag to decide which index to update. attemptCreateBusFavorite checks the name and the
 * station order before calling addBusFavorite.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.WheelPopup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class BusFavoriteSettingActivity extends Activity implements
		WheelPopup.OnSelectListener {

	/**
	 * Request codes stored as the popup's tag, telling onWheelChanged which station is being
	 * picked.
	 */
	private static final int GET_ON_REQUEST = 1;
	private static final int GET_OFF_REQUEST = 2;
	
	private TextView nameText;
	private TextView getOnText;
	private TextView getOffText;

	private WheelPopup wheelPopup;

	/**
	 * Indexes into stations; creating the favorite requires getOnIndex to be strictly less than
	 * getOffIndex.
	 */
	private int getOnIndex = 0;
	private int getOffIndex = 0;

	ProgressDialog progressDialog;
	private BusManager busManager;
	private BusLine busLine;
	private List<BusStation> stations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_favorite_setting);

		busManager = BusManager.getInstance();

		busLine = busManager.getCurrentLine();
		stations = busLine.getStations();
		
		List<Integer> stationIndexes = busManager.getStationIndexes();
		// Example: indexes [2, 7] give on 2 and off 7; [2] gives on 2 and off the last station; an
		// empty list gives the first and the last station.
		if (stationIndexes.size() > 0) {
			getOnIndex = stationIndexes.get(0);
		} else {
			getOnIndex = 0;
		}

		if (stationIndexes.size() > 1) {
			getOffIndex = stationIndexes.get(1);
		} else {
			getOffIndex = stations.size() - 1;
		}
		
		nameText = (TextView)findViewById(R.id.bus_favorite_name);
		nameText.setText(busLine.getLineName());
		
		TextView busLineNameText = (TextView)findViewById(R.id.bus_line_name);
		busLineNameText.setText(busLine.getLineName());
		
		TextView busLineInfoText = (TextView)findViewById(R.id.bus_line_info);
		busLineInfoText.setText(busLine.getStartStationName() + "-" + busLine.getEndStationName());

		getOnText = (TextView) findViewById(R.id.get_on_station);
		getOnText.setText(stations.get(getOnIndex).getStationName());

		getOffText = (TextView) findViewById(R.id.get_off_station);
		getOffText.setText(stations.get(getOffIndex).getStationName());

		wheelPopup = new WheelPopup(this);

		// The wheel is built from the line's station array, so a wheel position is used directly
		// as an index into stations.
		ArrayWheelAdapter<BusStation> adapter = new ArrayWheelAdapter<BusStation>(this,
				busLine.getStations().toArray(new BusStation[0]));
		wheelPopup.setAdapter(adapter);
		wheelPopup.setOnSelectListener(this);
	}

	public void attemptCreateBusFavorite(View view) {
		nameText.setError(null);

		String name = nameText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			nameText.setError(getString(R.string.error_field_required));
			nameText.requestFocus();
			return;
		}

		// Allows 1 to 18 characters, each an ASCII letter, digit, underscore, parenthesis or
		// hyphen; matches() tests the whole string. Example: "Home(1)" passes, while "my line"
		// fails on the space.
		if (!isValidName(name)) {
			nameText.setError(getString(R.string.error_bus_favorite_name));
			nameText.requestFocus();
			return;
		}
		
		// Equal or reversed stations are rejected. Example: on 5 and off 5 fails; on 3 and off 8
		// passes.
		if(getOnIndex>=getOffIndex){
			ToastUtils.showToast(R.string.toast_bus_on_off_error);
			return;
		}

		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_favorite_creating), false, false);
		
		busManager.addBusFavorite(name, busLine, getOnIndex, getOffIndex,
				new FavoriteCreateCallback(this));
	}

	private boolean isValidName(String name) {
		if (name == null)
			return false;
		else {
			String regex = "[\\w()\\-]{1,18}$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(name);
			return matcher.matches();
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onWheelChanged(WheelPopup wheelPopup, int value) {
		// Reads the tag from the field; it is the same popup that is passed in as the parameter.
		Integer tag = (Integer)this.wheelPopup.getTag();
		switch(tag){
		case GET_ON_REQUEST:
			this.getOnIndex = value;
			getOnText.setText(stations.get(getOnIndex).getStationName());
			break;
		case GET_OFF_REQUEST:
			this.getOffIndex = value;
			getOffText.setText(stations.get(getOffIndex).getStationName());
			break;
		}
	}
	
	public void showGetOnOffSettingDialog(View v) {
		
		int resId = v.getId();
		// The wheel starts at the index already chosen for the station that was tapped.
		if (resId == R.id.get_on_station) {
			wheelPopup.setTag(GET_ON_REQUEST);
			wheelPopup.setCurrentIndex(getOnIndex);
		} else if (resId == R.id.get_off_station) {
			wheelPopup.setTag(GET_OFF_REQUEST);
			wheelPopup.setCurrentIndex(getOffIndex);
		}
		
		if(!wheelPopup.isShowing()){
			wheelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
