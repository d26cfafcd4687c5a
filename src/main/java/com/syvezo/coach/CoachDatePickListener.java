/*
 * Shows the date picked in the activity's popup. It copies the picker's calendar into the activity
 * and sets two labels: a day word (today, tomorrow or other) and the date in the activity's
 * format.
 */
package com.syvezo.coach;

import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

class CoachDatePickListener implements DatePickerPopup.DatePickerListener {

	private final TextView dayText;
	private final TextView dateText;

	final CoachQueryActivity activity;

	CoachDatePickListener(CoachQueryActivity activity, TextView dayLabelView, TextView dateView) {
		super();
		this.activity = activity;
		this.dayText = dayLabelView;
		this.dateText = dateView;
	}

	@Override
	public void onDateSelected(DatePickerPopup popup) {
		// The picker's calendar replaces the activity's own, so the next search uses the picked
		// date.
		activity.calendar = activity.datePicker.getCalendar();
		// Today is checked before tomorrow; any other date, past or future, gets the "other"
		// label.
		if (ToastUtils.isToday(activity.calendar)) {
			dayText.setText(R.string.today);
		} else if (ToastUtils.isTomorrow(activity.calendar)) {
			dayText.setText(R.string.tomorrow);
		} else {
			dayText.setText(R.string.other);
		}
		dateText.setText(activity.dateFormat.format(activity.calendar.getTime()));
	}

}
