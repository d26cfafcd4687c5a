/*
 * When a frequency box is checked, each box in frequencyOptions is set checked only if it is that
 * box; unchecking changes nothing, so none may end up checked.
 */
package com.syvezo.bus.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps at most one refresh frequency checked.
 */
class FrequencyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BusAlarmSettingActivity activity;

	FrequencyCheckListener(BusAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			for (CheckBox box : activity.frequencyOptions) {
				box.setChecked(box == button);
			}
		}
	}
}
