/*
 * The list starts with the favourite places followed by the history, and a search in the current
 * city replaces it with the results. Tapping my location or a list row opens one menu, and
 * RouteMenuClickListener gets a mode saying which was tapped. Picks are stored in ends through
 * setMyLocationAs or setPoiAs. Once both ends are set, the plan screen opens with them as "start"
 * and "end". If a last location is known when the view is made, it is reverse geocoded and
 * AddressResultListener receives the address.
 */
package com.syvezo.bus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.service.FavoritePoiManager;
import com.syvezo.bus.service.HistoryManager;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.GeoCoder;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The route tab: picks the start and the end from my location, searched places, home, company and
 * history; once both are set it opens their transit plan.
 */
public class BusRouteFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, GeoCoder.PoiSearchListener {
	/** Menu modes: 2 is my location, places are their list position plus OFFSET. */
	static final int OFFSET = 3;
	/**
	 * Menu items in order: set as start, set as end, set as my home, set as my company, cancel.
	 */
	static final String[] MENU = { "设为起点", "设为终点", "设为我的家", "设为我的公司", "取消" };

	/**
	 * While null, setMyLocationAs names the location 我的位置 (my location); otherwise it uses this
	 * node's name.
	 */
	MKPlanNode locationNode;
	TextView locationText;
	final List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	final FavoritePoiManager favoritePoiManager = new FavoritePoiManager();
	final LocationManager locationManager = LocationManager.getInstance();
	final HistoryManager historyManager = new HistoryManager();
	/** The start (0) and the end (1). */
	final PoiInfo[] ends = new PoiInfo[2];
	TextView[] endTexts;
	EditText searchEdit;
	PoiListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bus_route_fragment, container, false);
		endTexts = new TextView[] { (TextView) view.findViewById(R.id.route_start),
				(TextView) view.findViewById(R.id.route_end) };
		locationText = (TextView) view.findViewById(R.id.route_my_location);
		locationText.setOnClickListener(this);
		view.findViewById(R.id.route_my_location_map).setOnClickListener(new MyLocationClickListener(this));
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		view.findViewById(R.id.route_search_btn).setOnClickListener(this);
		ListView list = (ListView) view.findViewById(R.id.route_poi_list);
		adapter = new PoiListAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Favourites come before history entries; a later search clears both.
		poiList.addAll(favoritePoiManager.getPois());
		poiList.addAll(historyManager.getHistory());
		// Without a last location there is nothing to reverse geocode, so no address listener is
		// set.
		if (isLocationAvailable()) {
			BDLocation location = locationManager.getLastLocation();
			// The listener is set on the shared GeoCoder before the request, so it is in place for
			// the answer.
			GeoCoder.getInstance().setListener(new AddressResultListener(this));
			GeoCoder.getInstance().reverseGeocode(new GeoPoint((int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6)));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the location text and the search button use this listener, so any other view is
		// treated as a search.
		if (v == locationText) {
			showMenu(2);
		} else {
			// The shared GeoCoder holds the POI listener, so it is set again before every search.
			GeoCoder.getInstance().setPoiSearchListener(this);
			GeoCoder.getInstance().poiSearchInCity(AppConfig.getInstance().getCurrentCity(),
					searchEdit.getText().toString().trim());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 becomes mode 3, so modes from 3 up are list rows, while mode 2 is my location.
		showMenu(position + OFFSET);
	}

	void showMenu(int mode) {
		new AlertDialog.Builder(getActivity()).setItems(MENU, new RouteMenuClickListener(this, mode, OFFSET))
				.show();
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// The list is cleared even when the search fails, so favourites and history stay gone
		// until the view is made again.
		poiList.clear();
		if (error != 0) {
			ToastUtils.showToast("没有找到相关地点");
		} else {
			for (MKPoiInfo info : result.getAllPoi()) {
				poiList.add(new PoiInfo(info));
			}
		}
		adapter.notifyDataSetChanged();
	}

	boolean isLocationAvailable() {
		return locationManager.getLastLocation() != null;
	}

	void setMyLocationAs(int which) {
		// Uses the last location at the time of the pick, with the name from locationNode if there
		// is one.
		setPoiAs(new PoiInfo(locationNode == null ? "我的位置" : locationNode.name,
				locationManager.getLastLocation()), which);
		updateViews();
	}

	/** Sets the start (0) or the end (1); with both set, opens their plan. */
	void setPoiAs(PoiInfo poi, int which) {
		ends[which] = poi;
		// Both ends are checked after every set, so changing one end while both are set opens the
		// plan again.
		if (ends[0] != null && ends[1] != null) {
			startActivity(new Intent(getActivity(), BusRoutePlanActivity.class).putExtra("start", ends[0])
					.putExtra("end", ends[1]));
		}
	}

	void updateViews() {
		for (int i = 0; i < ends.length; i++) {
			// An unset end shows an empty text.
			endTexts[i].setText(ends[i] == null ? "" : ends[i].getName());
		}
		adapter.notifyDataSetChanged();
	}
}
