// Stand-in for the wheel library's text adapter (obfuscated a.b): b() counts the items, c(int) gives their text; a WheelView lists them.
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class b extends BaseAdapter {
	protected b(Context context) {
	}

	public abstract int b();

	public abstract CharSequence c(int index);

	@Override
	public int getCount() {
		return b();
	}

	@Override
	public Object getItem(int position) {
		return c(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		view.setText(c(position));
		return view;
	}
}
