/*
 * Reads the two ends from the intent, shows a progress dialog that cannot be cancelled, and asks
 * the bus manager for the plan; RoutePlanCallback delivers the steps to showPlan. showPlan fills
 * planTypes and planTexts together: one row for the start, one per step, one for the end.
 * RoutePlanAdapter reads those lists. Tapping a bus row loads that line's detail, and
 * RouteLineSelectCallback gets the boarding and alighting station names.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvezo.bus.R;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The transit plan from "start" to "end": start, walking and bus steps, end. A bus step opens its
 * line with the boarding and alighting stations highlighted.
 */
public class BusRoutePlanActivity extends Activity implements AdapterView.OnItemClickListener {
	ProgressDialog progressDialog;
	final BusManager busManager = BusManager.getInstance();
	/** Row texts (HTML) and row types ("start", "walking", "bus", "end"), one of each per row. */
	final List<String> planTexts = new ArrayList<String>();
	final List<String> planTypes = new ArrayList<String>();
	/** The steps; row i + 1 shows step i. */
	List<JsonObject> steps;
	RoutePlanAdapter adapter;
	PoiInfo start;
	PoiInfo end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_plan);
		start = (PoiInfo) getIntent().getSerializableExtra("start");
		end = (PoiInfo) getIntent().getSerializableExtra("end");
		((TextView) findViewById(R.id.bus_route_title)).setText(start.getName() + "→" + end.getName());
		ListView list = (ListView) findViewById(R.id.bus_route_plan_list);
		adapter = new RoutePlanAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_querying), false, false);
		busManager.queryRoutePlan(start, end, new RoutePlanCallback(this));
	}

	void showPlan(List<JsonObject> plan) {
		steps = plan;
		// An empty plan adds no rows at all, not even start and end, so the list stays empty.
		if (plan.isEmpty()) {
			ToastUtils.showToast(R.string.bus_route_no_plan);
			return;
		}
		planTypes.add("start");
		planTexts.add("起点：<b>" + start.getName() + "</b>");
		for (JsonObject step : plan) {
			// A step without "to" ends at the route's end, so the end's name is used.
			String to = step.has("to") ? step.get("to").getAsString() : end.getName();
			if ("bus".equals(step.get("type").getAsString())) {
				planTypes.add("bus");
				// stops is added as a JSON element, not a string, so its JSON text is what appears
				// in the row.
				planTexts.add("乘坐<b>" + step.get("lineName").getAsString() + "</b>，从<b>"
						+ step.get("from").getAsString() + "</b>到<b>" + to + "</b>，共" + step.get("stops") + "站");
			} else {
				planTypes.add("walking");
				planTexts.add("步行约" + step.get("meters") + "米到<b>" + to + "</b>");
			}
		}
		planTypes.add("end");
		planTexts.add("终点：<b>" + end.getName() + "</b>");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the start, so a bus row at position p shows step p - 1; taps on start, walking
		// and end rows do nothing.
		if (planTypes.get(position) == "bus") {
			JsonObject step = steps.get(position - 1);
			progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_loading), false, false);
			busManager.getLineDetail(step.get("lineId").getAsString(), new RouteLineSelectCallback(this,
					step.get("from").getAsString(), step.get("to").getAsString()));
		}
	}

	public void back(View view) {
		onBackPressed();
	}
}
