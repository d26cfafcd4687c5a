/*
 * Builds the right-hand city picker: onCreate fills groupNames and cityGroups from AppConfig and
 * from the service_city XML resource, and onActivityCreated binds them to an ExpandableListView
 * through CityListAdapter. The adapter reads the two lists directly and does not copy them, so
 * loadCities must finish before the view is bound. Every group is expanded, and clicks go to
 * GroupClickListener and ChildClickListener, which receive this fragment. switchCity either simply
 * goes back when the chosen city is already current, or shows a blocking dialog while AppConfig
 * changes the city and reports to CityAuthCallback.
 */
package com.syvezo.activity;

import android.app.ProgressDialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syvezo.common.utils.AppConfig;

import insigma.waybook.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand menu listing cities by province. groupNames and cityGroups are parallel lists: entry i
 * of one belongs to entry i of the other, and index 0 is always the located-city group.
 */
public class HomePageRightSlidingMenu extends Fragment {

	/**
	 * Set in onCreate; loadCities and switchCity dereference it, so neither may run before
	 * onCreate.
	 */
	AppConfig appConfig;

	/**
	 * Set by switchCity; it is a package-visible field rather than a local, so it stays reachable
	 * after that method returns.
	 */
	ProgressDialog progressDialog;

	List<String> groupNames = new ArrayList<String>();

	List<List<String>> cityGroups = new ArrayList<List<String>>();

	/**
	 * Positions map straight onto the outer lists, so group p shows groupNames.get(p) over the
	 * children in cityGroups.get(p).
	 */
	class CityListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return cityGroups.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, so they stay stable only while the lists are not reordered
			// after binding.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a missing one is inflated.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(HomePageRightSlidingMenu.this.getActivity());
				convertView = inflater.inflate(R.layout.child_view, null);
			}
			TextView item = (TextView) convertView.findViewById(R.id.child_text);
			// getChild returns Object, so the stored String is turned back into text with
			// toString.
			item.setText((getChild(groupPosition, childPosition)).toString());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Group 0 always has exactly one child: the located city, or the unknown label.
			return cityGroups.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupNames.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupNames.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(HomePageRightSlidingMenu.this.getActivity());
				convertView = inflater.inflate(R.layout.group_view, null);
			}
			TextView item = (TextView) convertView.findViewById(R.id.group_text);
			item.setText((getGroup(groupPosition)).toString());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = AppConfig.getInstance();
		loadCities();
	}

	/**
	 * Appends to both lists without clearing them, so a second call would add a second
	 * located-city group and a second copy of every province.
	 */
	public void loadCities() {
		// first group holds the located city
		groupNames.add(getString(R.string.location_info));
		List<String> group = new ArrayList<String>();
		if (appConfig.isLocated()) {
			group.add(appConfig.getLocatedCity());
		} else {
			group.add(getString(R.string.unknown));
		}
		cityGroups.add(group);
		// each province element becomes a group, its city elements the children
		XmlResourceParser xmlParser = this.getResources().getXml(R.xml.service_city);
		try {
			for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("province")) {
						// The first attribute is taken as the name, whatever that attribute is
						// called.
						String provinceName = xmlParser.getAttributeValue(0);
						List<String> cityGroup = new ArrayList<String>();
						// Consumes events up to the closing province tag, so the outer loop
						// resumes after it; for example, a province with two city children yields
						// one group holding both city names, in document order.
						for (int cityParseEvent = xmlParser.next(); 
								(cityParseEvent != XmlPullParser.END_TAG) || !(xmlParser.getName().equals("province")); 
								cityParseEvent = xmlParser.next()) {
							if ((cityParseEvent == XmlPullParser.START_TAG) && (xmlParser.getName().equals("city"))) {
								cityGroup.add(xmlParser.getAttributeValue(0));
							}
						}
						// Both adds come after the inner loop, so a province whose parsing throws
						// midway is added to neither list and the lists stay the same length.
						groupNames.add(provinceName);
						cityGroups.add(cityGroup);
					}
					break;
				}
			}
		} catch (Exception e) {
			// Any parse failure ends parsing, but the groups already added stay and are still
			// shown.
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the parser is released either way.
			xmlParser.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_menu_fragment_right, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView is non-null here because onCreateView has already returned the inflated layout.
		ExpandableListView listView = (ExpandableListView) this.getView().findViewById(R.id.city_list);
		listView.setAdapter(new CityListAdapter());
		// Expands every group, including the located-city group at index 0.
		for (int i = 0; i < groupNames.size(); i++) {
			listView.expandGroup(i);
		}
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setOnGroupClickListener(new GroupClickListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this));
	}
	
	public void switchCity(String previousCity, String cityName) {
		// The comparison ignores case; picking the current city only triggers the host activity's
		// back handling.
		if (cityName.equalsIgnoreCase(appConfig.getCurrentCity())) {
			this.getActivity().onBackPressed();
		} else {
			// The two false arguments make the dialog determinate and not cancelable, so the user
			// cannot dismiss it while the change runs.
			progressDialog = ProgressDialog
					.show(getActivity(), null,
							getString(R.string.progress_updating_server), false, false);
			// The callback takes the new city before the previous one, the reverse of the argument
			// order in changeCity.
			appConfig.changeCity(previousCity,
					cityName, new CityAuthCallback(this, cityName, previousCity));
		}
	}
}
