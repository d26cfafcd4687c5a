// Stand-in for the wheel library's ArrayWheelAdapter: the items of an array, shown by toString().
package kankan.wheel.widget.adapters;

import android.content.Context;
import kankan.wheel.widget.a.b;

public class ArrayWheelAdapter<T> extends b {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int b() {
		return items.length;
	}

	@Override
	public CharSequence c(int index) {
		return items[index].toString();
	}
}
