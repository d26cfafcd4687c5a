/*
 * Sets up the layout and list, then starts the bulletin query; BulletinLoadCallback fills the list
 * when the answer arrives, so bulletinList must be found before the query starts.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.service.BusManager;

/**
 * The current city's bus bulletins.
 */
public class BusBulletinActivity extends Activity {
	/**
	 * Package-visible so BulletinLoadCallback can set its adapter.
	 */
	ListView bulletinList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_bulletin);
		bulletinList = (ListView) findViewById(R.id.bus_bulletin_list);
		BusManager.getInstance().queryBulletins(new BulletinLoadCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}
}
