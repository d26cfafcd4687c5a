/*
 * Shows a date picker in a focusable, full-width popup; on confirm the picker's date goes into the
 * popup's own calendar, the popup closes and the listener reads the date through getCalendar.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.syvezo.common.R;

import java.util.Calendar;

/** A popup with a date picker; its confirm button sets the calendar and tells the listener. */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener {
	public interface DatePickerListener {
		void onDateSelected(DatePickerPopup popup);
	}

	private final DatePicker picker;
	/**
	 * Starts at the current time; confirm replaces only year, month and day, so the time of day
	 * stays that of creation.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private DatePickerListener listener;

	public DatePickerPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.date_pick_view, null), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		picker = (DatePicker) getContentView().findViewById(R.id.date_picker);
		getContentView().findViewById(R.id.confirm_btn).setOnClickListener(this);
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setDatePickerListener(DatePickerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		dismiss();
		// Runs after dismiss, so the listener sees the popup closed and the calendar already
		// updated.
		listener.onDateSelected(this);
	}
}
