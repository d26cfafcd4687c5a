/*
 * Edits the bus arrival alarm settings held by the shared AlarmSettings instance. onCreate loads
 * each stored value into its widget: the on/off switch, one of three alarm-type checkboxes, the
 * station count, distance and time (kept as Integer tags on their TextViews), the voice and
 * vibrate switches, and a frequency checkbox. Tapping one of the three value texts opens a single
 * WheelPopup loaded with the matching NotifyOptionWheelAdapter, and onWheelChanged writes the pick
 * back into that text's tag and label. onBackPressed copies every widget state back into
 * AlarmSettings before the activity closes.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.service.AlarmSettings;
import com.syvezo.common.views.WheelPopup;

import java.util.ArrayList;
import java.util.List;

public class BusAlarmSettingActivity extends Activity implements
		WheelPopup.OnSelectListener {

	/**
	 * Shared settings object: read once in onCreate and written back in onBackPressed.
	 */
	private AlarmSettings alarmSettings;

	private RadioGroup switchGroup;
	private RadioGroup voiceSwitchGroup;
	private RadioGroup vibrateSwitchGroup;

	RadioButton alarmOnButton;
	RadioButton alarmOffButton;

	/**
	 * Position i holds the checkbox for alarm type i + 1, so this order must match alarmTypeIds.
	 */
	List<CheckBox> alarmTypeOptions;
	/**
	 * Set in onCreate to the checkbox for the stored type; it stays null when the type is 0 or
	 * below, or above 3.
	 */
	CheckBox selectedAlarmTypeOption;
	List<CheckBox> frequencyOptions;

	private TextView stationText;
	private TextView distanceText;
	private TextView timeText;

	private WheelPopup wheelPopup;
	private NotifyOptionWheelAdapter stationAdapter;
	private NotifyOptionWheelAdapter distanceAdapter;
	private NotifyOptionWheelAdapter timeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_alarm_setting);

		alarmSettings = AlarmSettings.getInstance();

		switchGroup = (RadioGroup) findViewById(R.id.bus_alarm_switch);
		alarmOnButton = (RadioButton) findViewById(R.id.alarm_on_btn);
		alarmOffButton = (RadioButton) findViewById(R.id.alarm_off_btn);
		
		// Alarm type 0 or below means off; 1 to 3 select the distance, time and station checkbox
		// in that order, matching alarmTypeIds below.
		int alarmType = alarmSettings.getAlarmType();
		// For a positive type the switch group is not touched here.
		if (alarmType <= 0) {
			switchGroup.check(R.id.alarm_off_btn);
		}

		// Attached after the initial check() call, so AlarmSwitchListener does not fire for the
		// restored state.
		switchGroup.setOnCheckedChangeListener(new AlarmSwitchListener(this));

		DistanceCheckListener distanceCheckListener = new DistanceCheckListener(
				this);

		alarmTypeOptions = new ArrayList<CheckBox>();
		int[] alarmTypeIds = new int[] { R.id.alarm_by_distance,
				R.id.alarm_by_time, R.id.alarm_by_station };

		for (int i = 0; i < alarmTypeIds.length; i++) {
			CheckBox checkBox = (CheckBox) findViewById(alarmTypeIds[i]);
			// Here the listener is attached before setChecked, so DistanceCheckListener does see
			// the restored type. Example: alarmType 2 matches i == 1 and checks the time checkbox.
			checkBox.setOnCheckedChangeListener(distanceCheckListener);
			
			if (i == (alarmType - 1)) {
				checkBox.setChecked(true);
				selectedAlarmTypeOption = checkBox;
			}
			alarmTypeOptions.add(checkBox);
		}

		stationText = (TextView) findViewById(R.id.notify_station);
		Integer stationCount = alarmSettings.getStationCount();
		// The tag holds the raw Integer that onBackPressed saves; the text only shows it
		// formatted.
		stationText.setTag(stationCount);
		stationText.setText(String.format(
				getString(R.string.bus_notify_station), stationCount));

		distanceText = (TextView) findViewById(R.id.notify_distance);
		Integer distance = alarmSettings.getDistance();
		distanceText.setTag(distance);
		distanceText.setText(String.format(
				getString(R.string.bus_notify_distance), distance));

		timeText = (TextView) findViewById(R.id.notify_time);
		Integer time = alarmSettings.getTime();
		timeText.setTag(time);
		timeText.setText(String.format(getString(R.string.bus_notify_time),
				time));

		// The second argument is the type code that onWheelChanged switches on: 1 distance, 2
		// time, 3 station.
		stationAdapter = new NotifyOptionWheelAdapter(this, 3);
		distanceAdapter = new NotifyOptionWheelAdapter(this, 1);
		timeAdapter = new NotifyOptionWheelAdapter(this, 2);
		
		// One popup serves all three value texts; showNotifySettingDialog swaps in the matching
		// adapter before showing it.
		wheelPopup = new WheelPopup(this);
		wheelPopup.setOnSelectListener(this);

		voiceSwitchGroup = (RadioGroup) findViewById(R.id.voice_play_switch);

		if (!alarmSettings.isVoiceOn()) {
			voiceSwitchGroup.check(R.id.voice_off_btn);
		}

		vibrateSwitchGroup = (RadioGroup) findViewById(R.id.vibrate_switch);
		if (!alarmSettings.isVibrateOn()) {
			vibrateSwitchGroup.check(R.id.vibrate_off_btn);
		}
		
		FrequencyCheckListener frequencyCheckListener = new FrequencyCheckListener(this);
		int frequency = alarmSettings.getFrequency();
		
		frequencyOptions = new ArrayList<CheckBox>();
		int[] frequencyIds = new int[] { R.id.bus_freq_high,
				R.id.bus_freq_median, R.id.bus_freq_low };

		for (int i = 0; i < frequencyIds.length; i++) {
			CheckBox checkBox = (CheckBox) findViewById(frequencyIds[i]);
			// Frequency is a zero-based index, unlike the alarm type: 0 high, 1 median, 2 low. A
			// value outside 0 to 2 checks nothing. The listener is attached first, so it sees the
			// restored check.
			checkBox.setOnCheckedChangeListener(frequencyCheckListener);
			
			if (i == frequency) {
				checkBox.setChecked(true);
			}
			frequencyOptions.add(checkBox);
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {

		// With the alarm on, the first checked alarm type is saved as index + 1; if none is
		// checked, the stored alarm type is left unchanged.
		if (!alarmOffButton.isChecked()) {
			for (int i = 0; i < alarmTypeOptions.size(); i++) {
				CheckBox checkBox = alarmTypeOptions.get(i);
				if (checkBox.isChecked()) {
					alarmSettings.setAlarmType(i + 1);
					break;
				}
			}
		} else {
			alarmSettings.setAlarmType(0);
		}

		// The casts rely on each tag being an Integer, set either in onCreate or in
		// onWheelChanged.
		alarmSettings.setStationCount((Integer) stationText.getTag());
		alarmSettings.setDistance((Integer) distanceText.getTag());
		alarmSettings.setTime((Integer) timeText.getTag());

		// Only an explicit voice_on_btn saves true; any other state, including nothing checked,
		// saves false.
		if (voiceSwitchGroup.getCheckedRadioButtonId() == R.id.voice_on_btn) {
			alarmSettings.setVoiceOn(true);
		} else {
			alarmSettings.setVoiceOn(false);
		}

		if (vibrateSwitchGroup.getCheckedRadioButtonId() == R.id.vibrate_on_btn) {
			alarmSettings.setVibrateOn(true);
		} else {
			alarmSettings.setVibrateOn(false);
		}

		// The first checked option is saved as its zero-based index; if none is checked, the
		// stored frequency stays as it was.
		for (int i = 0; i < frequencyOptions.size(); i++) {
			CheckBox checkBox = frequencyOptions.get(i);
			if (checkBox.isChecked()) {
				alarmSettings.setFrequency(i);
				break;
			}
		}

		// Called only after all values are saved, because the default back handling closes the
		// activity.
		super.onBackPressed();
	}

	@Override
	public void onWheelChanged(WheelPopup wheelPopup, int value) {
		NotifyOptionWheelAdapter adapter = (NotifyOptionWheelAdapter) wheelPopup
				.getAdapter();
		// value is the wheel position; the adapter maps it to the stored Integer and to a label
		// that replaces the formatted text from onCreate.
		Integer option = adapter.getOption(value);
		CharSequence optionLabel = adapter.getItemText(value);
		switch (adapter.getType()) {
		case 1:
			distanceText.setTag(option);
			distanceText.setText(optionLabel);
			break;
		case 2:
			timeText.setTag(option);
			timeText.setText(optionLabel);
			break;
		case 3:
			stationText.setTag(option);
			stationText.setText(optionLabel);
			break;
		}
	}

	public void showNotifySettingDialog(View v) {
		int resId = v.getId();
		if (resId == R.id.notify_station) {
			// The wheel opens at the position of the value currently held in the tag.
			int index = stationAdapter.indexOf((Integer) stationText.getTag());
			wheelPopup.setCurrentIndex(index);
			wheelPopup.setAdapter(stationAdapter);
		} else if (resId == R.id.notify_distance) {
			int index = distanceAdapter
					.indexOf((Integer) distanceText.getTag());
			wheelPopup.setCurrentIndex(index);
			wheelPopup.setAdapter(distanceAdapter);
		} else if (resId == R.id.notify_time) {
			int index = timeAdapter.indexOf((Integer) timeText.getTag());
			wheelPopup.setCurrentIndex(index);
			wheelPopup.setAdapter(timeAdapter);
		}

		showWheelDialog(v);
	}

	public void showWheelDialog(View v) {
		// Repeated taps while the popup is open do not show it a second time.
		if (!wheelPopup.isShowing()) {
			wheelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
