/*
 * Feeds a wheel widget the notification options of one kind, chosen by a type code. Type 1 reads
 * the distance array, 2 the time array and 3 the station array. Each item is formatted with the
 * matching string resource. indexOf and getOption map between stored option values and wheel
 * positions.
 */
package com.syvezo.bus.activity;

import android.content.Context;
import android.content.res.Resources;

import com.syvezo.bus.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter for the bus notification options.
 */
class NotifyOptionWheelAdapter extends AbstractWheelTextAdapter {
	private Context context;
	private int[] options;
	private Integer type;

	protected NotifyOptionWheelAdapter(Context context, Integer type) {
		super(context);
		this.context = context;
		Resources resources = this.context.getResources();
		this.type = type;
		// Any type other than 1, 2 or 3 leaves options null, so the wheel shows no items; a null
		// type throws when unboxed here.
		switch (type) {
		case 1:
			options = resources.getIntArray(R.array.bus_notify_distance_option);
			break;
		case 2:
			options = resources.getIntArray(R.array.bus_notify_time_option);
			break;
		case 3:
			options = resources.getIntArray(R.array.bus_notify_station_option);
			break;
		}
	}

	public Integer getType() {
		return type;
	}
	
	/**
	 * Returns the first index holding val, or 0 when val is absent or there are no options, so an
	 * unknown stored value selects the first entry.
	 */
	public int indexOf(int val) {
		if (options != null) {
			for (int i = 0; i < options.length; i++) {
				if (options[i] == val) {
					return i;
				}
			}
		}

		return 0;
	}

	public Integer getOption(int index) {
		// The index is not range-checked when options exist.
		return options == null ? 0 : options[index];
	}

	@Override
	public int getItemsCount() {
		return options == null ? 0 : options.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		String item = null;
		// For a type outside 1 to 3, the text stays null.
		switch (type) {
		case 1:
			item = String.format(context.getString(R.string.bus_notify_distance), options[index]);
			break;
		case 2:
			item = String.format(context.getString(R.string.bus_notify_time), options[index]);
			break;
		case 3:
			item = String.format(context.getString(R.string.bus_notify_station), options[index]);
			break;
		}
		
		return item;
	}
}
