// Stand-in for the wheel library's AbstractWheelTextAdapter: getItemsCount() counts the items, getItemText(int) gives their text; a WheelView lists them.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends BaseAdapter {
	protected AbstractWheelTextAdapter(Context context) {
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	@Override
	public int getCount() {
		return getItemsCount();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows use the platform's single-choice list item rather than a wheel item layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		view.setText(getItemText(position));
		return view;
	}
}
