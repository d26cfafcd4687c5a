// Stand-in for the wheel library's WheelView: a single-choice list of the adapter's texts; a tap sets the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ListView {
	private int visibleItems;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	// Keeps the current item, which a new adapter would clear.
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		int index = getCurrentItem();
		setAdapter(adapter);
		setCurrentItem(index);
	}

	public void setCurrentItem(int index) {
		setItemChecked(index, true);
		setSelection(index);
	}

	public int getCurrentItem() {
		return Math.max(getCheckedItemPosition(), 0);
	}

	// Makes the list as high as the given number of 48dp rows.
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Until setVisibleItems is called, the height follows the layout; the library defaults to
		// five rows.
		super.onMeasure(widthSpec, visibleItems == 0 ? heightSpec : MeasureSpec.makeMeasureSpec(
				visibleItems * (int) (48 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY));
	}
}
