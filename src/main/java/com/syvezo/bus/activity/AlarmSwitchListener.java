package com.syvezo.bus.activity;

import android.widget.RadioGroup;

/**
 * An alarm switched on needs a kind: the first one is taken when none is chosen.
 */
class AlarmSwitchListener implements RadioGroup.OnCheckedChangeListener {
	final BusAlarmSettingActivity activity;

	AlarmSwitchListener(BusAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching off, or switching on with a kind already chosen, changes nothing.
		if (checkedId == activity.alarmOnButton.getId() && activity.selectedAlarmTypeOption == null) {
			// alarmTypeOptions must hold at least one box.
			activity.alarmTypeOptions.get(0).setChecked(true);
		}
	}
}
