/*
 * Shared by the alarm-kind check boxes: checking one records it, unchecks the others and switches
 * the alarm on.
 */
package com.syvezo.bus.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps at most one alarm kind checked; checking one switches the alarm on.
 */
class DistanceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BusAlarmSettingActivity activity;

	DistanceCheckListener(BusAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.selectedAlarmTypeOption = (CheckBox) button;
			for (CheckBox box : activity.alarmTypeOptions) {
				// The selection is stored before this loop, so the false callbacks it fires for
				// the other boxes do not clear it.
				box.setChecked(box == button);
			}
			activity.alarmOnButton.setChecked(true);
		} else if (button == activity.selectedAlarmTypeOption) {
			activity.selectedAlarmTypeOption = null;
		}
	}
}
