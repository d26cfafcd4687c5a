/*
 * Shows BusManager's current line in three swipeable pages (line graph, station board, buses),
 * each with its own tab button, and lets the user switch direction. switchBusReverseLine either
 * loads the reverse line or opens lineMenu, a QuickAction whose entry 0 is a disabled heading and
 * whose entry i stands for lines.get(i - 1). Choosing an unselected entry makes it the current
 * line and refreshes each page. The BusManager listener is registered only while the activity is
 * resumed.
 */
package com.syvezo.bus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.LinePagerAdapter;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.UserUtils;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import java.util.ArrayList;
import java.util.List;

public class BusLineDetailActivity extends FragmentActivity implements
		View.OnClickListener, QuickAction.OnActionItemClickListener {

	/**
	 * Tab order matches the fragment order and pager positions 0 to 2.
	 */
	private int[] tabIds = { R.id.bus_line_detail_graph_btn,
			R.id.bus_line_detail_station_btn, R.id.bus_line_detail_bus_btn };
	private ArrayList<View> tabViews;
	private ArrayList<Fragment> fragments;
	private ViewPager viewPager;

	TextView titleText;

	QuickAction lineMenu;

	/**
	 * Starts with the line that was opened; entry i of lineMenu maps to index i - 1 here.
	 */
	List<BusLine> lines = new ArrayList<BusLine>();
	/**
	 * switchBusReverseLine branches on this flag: false loads the reverse line, true shows the
	 * menu.
	 */
	boolean reversed = false;

	ProgressDialog progressDialog;

	private BusManager busManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_detail);

		busManager = BusManager.getInstance();
		lines.add(busManager.getCurrentLine());

		titleText = (TextView) findViewById(R.id.bus_line_title);
		titleText.setText(lines.get(0).getLineName() + "▲");

		boolean favorite = getIntent().getBooleanExtra("favorite", false);

		// A true "favorite" extra hides the favorite button.
		if (favorite) {
			findViewById(R.id.bus_favorite_btn).setVisibility(View.GONE);
		}

		tabViews = new ArrayList<View>();
		for (int i = 0; i < tabIds.length; i++) {
			View view = findViewById(tabIds[i]);
			view.setOnClickListener(this);
			tabViews.add(view);
		}

		fragments = new ArrayList<Fragment>();
		// 公交线路图
		fragments.add(new LineDetailFragment());

		// 公交站牌
		fragments.add(new StationDetailFragment());

		// 公交车
		fragments.add(new BusDetailFragment());

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		LinePagerAdapter adapter = new LinePagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// Marks tab 0 to match the pager's starting page.
		selectTab(0);

		// Heading at menu position 0; it is disabled, and onItemClick ignores position 0.
		ActionItem headingItem = new ActionItem(this, 1, 0,
				getString(R.string.bus_line_up_down));
		headingItem.setTitleColor(getResources()
				.getColor(R.color.dark_blue_text));
		headingItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		headingItem.setEnabled(false);

		BusLine line = lines.get(0);
		String lineName = line.getStartStationName() + "-" + line.getEndStationName();
		ActionItem lineItem = new ActionItem(this, 1,
				0, lineName);
		lineItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// The entry for the current line starts selected, so tapping it again does nothing.
		lineItem.setSelected(true);

		lineMenu = new QuickAction(this, QuickAction.VERTICAL);
		lineMenu.addActionItem(headingItem);
		lineMenu.addActionItem(lineItem);
		lineMenu.setOnActionItemClickListener(this);
	}

	/**
	 * A field initializer runs when the activity is constructed, so the listener already exists
	 * when onCreate installs it on the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new LinePageChangeListener(this);

	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.bus_line_detail_graph_btn) {
			viewPager.setCurrentItem(0);
		} else if (resId == R.id.bus_line_detail_station_btn) {
			viewPager.setCurrentItem(1);
		} else if (resId == R.id.bus_line_detail_bus_btn) {
			viewPager.setCurrentItem(2);
		}
	}

	/**
	 * The selected tab is made unclickable so tapping it again does nothing; every other tab is
	 * clickable and not selected.
	 */
	final void selectTab(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			View view = tabViews.get(i);
			if (position == i) {
				view.setClickable(false);
				view.setSelected(true);
			} else {
				view.setClickable(true);
				view.setSelected(false);
			}
		}
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		// Ignores the heading and the entry that is already current.
		if (pos == 0 || lineMenu.getActionItem(pos).isSelected()) {
			return;
		}
		// The line is switched and every page refreshed between unregisterListener and
		// registerListener, so the listener comes back only after all pages show the new line.
		busManager.unregisterListener();
		busManager.setCurrentLine(lines.get(pos - 1));
		busManager.notifyLineChanged();
		
		titleText.setText(busManager.getCurrentLine().getLineName() + "▲");
		
		// Each fragment in the pager must implement Refreshable, or this cast throws
		// ClassCastException.
		for (Fragment fragment : fragments) {
			((Refreshable) fragment).refresh();
		}
		busManager.registerListener();

		// Starts at 1 to skip the heading. Example: pos 2 selects item 2 and clears item 1.
		for (int i = 1; i < lineMenu.getActionItemCount(); i++) {
			ActionItem item = lineMenu.getActionItem(i);
			if (pos == i) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
	}

	public void switchBusReverseLine(View view) {

		if (!reversed) {
			loadReverseLine();
		} else {
			lineMenu.show(view);
		}
	}

	private void loadReverseLine() {
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_loading), false, false);

		// Asks for the reverse of the line first opened, not of the line currently selected.
		busManager.queryReverseLine(lines.get(0).getId(),
				new ReverseLineCallback(this));
	}

	public void toBusFavoriteSetting(View view) {
		if(UserUtils.getInstance().isLoggedIn()){
			Intent intent = new Intent(this, BusFavoriteSettingActivity.class);
			startActivity(intent);
		}else{
			ToastUtils.showToast(R.string.toast_bus_favorite_unlogin);
		}
	}

	public void toBusLineMap(View view) {
		Intent intent = new Intent(this, BusLineMapActivity.class);
		startActivity(intent);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so updates are received only while the activity
		// is in the foreground.
		busManager.registerListener();
	}

	@Override
	protected void onPause() {
		busManager.unregisterListener();
		super.onPause();
	}

	/**
	 * Implemented by the detail pages so onItemClick can redraw them for a new line.
	 */
	public interface Refreshable {
		public void refresh();
	}
}
