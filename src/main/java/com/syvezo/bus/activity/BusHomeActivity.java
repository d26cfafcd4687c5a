package com.syvezo.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syvezo.bus.R;

/**
 * The bus home: tab buttons over their pages. The line tab opens the line search; the more tab
 * holds BusMoreFragment. A new tab adds its button and page to the layout and to the two arrays.
 */
public class BusHomeActivity extends FragmentActivity {
	/** Tab buttons and their pages, in the same order. */
	private final int[] tabIds = { R.id.bus_tab_line, R.id.bus_tab_more };
	private final int[] pageIds = { R.id.bus_line_page, R.id.bus_more_page };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_home);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.bus_more_page, new BusMoreFragment()).commit();
		}
		showTab(0);
	}

	public void selectTab(View view) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == view.getId()) {
				showTab(i);
			}
		}
	}

	void showTab(int index) {
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setSelected(i == index);
			findViewById(pageIds[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	public void toLineSearch(View view) {
		startActivity(new Intent(this, BusLineSearchActivity.class));
	}

	public void back(View view) {
		onBackPressed();
	}
}
