/*
 * Draws the current line from the BusManager singleton. onMeasure sizes the view from the station
 * count, and onDraw draws a vertical stroke, one dot per station coloured by the chosen indexes,
 * and each name beside its dot. Sizes are in dp scaled by unit, so a row is 48 dp tall.
 */
package com.syvezo.bus.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;

import java.util.List;

/**
 * The current line as a graph: a stroke through its stations, one row each, with the chosen
 * boarding and alighting stations in red.
 */
class LineGraphView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * unit is pixels per dp; field initialisers run after super(context), so getResources is
	 * usable here.
	 */
	private final float unit = getResources().getDisplayMetrics().density;

	LineGraphView(Context context) {
		super(context);
		paint.setTextSize(16 * unit);
		paint.setStrokeWidth(6 * unit);
	}

	private List<BusStation> stations() {
		return BusManager.getInstance().getCurrentLine().getStations();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Width takes whatever the parent offers. Height is 48 dp per station, e.g. 20 stations at
		// density 2 give 1920 px, which the enclosing scroll view scrolls.
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (stations().size() * 48 * unit));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<BusStation> stations = stations();
		List<Integer> chosen = BusManager.getInstance().getStationIndexes();
		float x = 32 * unit;
		float row = 48 * unit;
		int lineColor = getResources().getColor(R.color.busline_graph_color);
		paint.setColor(lineColor);
		// The stroke runs from the first row's centre (row/2) to the last row's centre
		// (row*(n-0.5)).
		canvas.drawLine(x, row / 2, x, row * (stations.size() - 0.5f), paint);
		for (int i = 0; i < stations.size(); i++) {
			float y = row * (i + 0.5f);
			// chosen holds Integer objects, so contains(i) boxes i and compares by value.
			paint.setColor(chosen.contains(i) ? getResources().getColor(R.color.red) : lineColor);
			canvas.drawCircle(x, y, 8 * unit, paint);
			paint.setColor(getResources().getColor(R.color.black_text));
			// The baseline sits 6 dp below the dot's centre, which roughly centres the 16 dp text
			// on the dot.
			canvas.drawText(stations.get(i).getStationName(), x + 24 * unit, y + 6 * unit, paint);
		}
	}
}
