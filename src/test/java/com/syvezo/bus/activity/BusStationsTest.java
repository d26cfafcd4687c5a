/*
 * Covers the bus station screens under Robolectric. The tests reach the nearby list and map, a
 * station's detail with its lines, nearby bicycles and map popup, and route planning between two
 * picked places. Screens are chained: next() takes the intent one screen started, and open()
 * builds the following activity from it. huanglong() opens the detail screen for a station built
 * from inline JSON with a single line, 51路. setUp starts the server and sets the city but does not
 * log in.
 */
package com.syvezo.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.service.BusManager;
import com.syvezo.bus.views.BusStationMapActivity;
import com.syvezo.common.activity.StreetViewActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class BusStationsTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.city("杭州");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// A null intent is used for screens the tests open directly rather than through another
		// screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity) throws Exception {
		// peekNextStartedActivity leaves the start in place while waiting, and
		// getNextStartedActivity then takes it. The wait covers clicks that start a screen only
		// after an asynchronous load.
		Jobs.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static BusStationDetailActivity huanglong() {
		BusStation station = JsonUtils.fromJson("{stationName:'黄龙体育中心',lat:30.2707,lng:120.1362,busLineList:"
				+ "[{id:'51-0',lineName:'51路',startStationName:'黄龙体育中心',endStationName:'西湖文化广场'}]}",
				BusStation.class);
		return open(BusStationDetailActivity.class, new Intent().putExtra("bus_station", station));
	}

	@Test
	public void nearbyListIsSortedAndMergedAndOpensDetail() throws Exception {
		BusHomeActivity home = open(BusHomeActivity.class, null);
		home.findViewById(R.id.bus_nearby_btn).performClick();
		BusNearbyStationActivity nearby = open(BusNearbyStationActivity.class, next(home));
		Jobs.await(() -> !nearby.progressDialog.isShowing());
		ListView list = nearby.findViewById(R.id.bus_nearby_station_list);
		View row = nearby.stationAdapter.getView(0, null, list);
		// The first row is the nearest station with its distance and its one line.
		assertEquals("省府路 282米 K8路", text(row, R.id.bus_station_name) + " "
				+ text(row, R.id.bus_station_distance) + " " + text(row, R.id.bus_station_lines));
		row = nearby.stationAdapter.getView(1, null, list);
		// The second row is expected to combine every line of the station named 武林广场 into one
		// list.
		assertEquals("武林广场 1路 10路 51路 K8路", text(row, R.id.bus_station_name) + " "
				+ text(row, R.id.bus_station_lines));

		shadowOf(list).performItemClick(1);
		// Tapping position 1 passes that station to the detail screen in the bus_station extra.
		BusStation station = (BusStation) next(nearby).getSerializableExtra("bus_station");
		assertEquals("武林广场", station.getStationName());
	}

	@Test
	public void nearbyMapTakesASecondRadius() throws Exception {
		NearbyStationMapActivity map = open(NearbyStationMapActivity.class, null);
		Jobs.await(() -> map.stationOverlay.size() == 2);
		((ViewGroup) map.findViewById(R.id.search_position_seekbar)).getChildAt(1).performClick();
		// The second seekbar child widens the radius, and the map is expected to grow from two
		// station markers to six.
		Jobs.await(() -> map.stationOverlay.size() == 6);
		assertEquals("武林广场", map.stationOverlay.getItem(0).getTitle());
	}

	@Test
	public void aLeftNearbyMapTakesNoMoreFixes() throws Exception {
		ActivityController<NearbyStationMapActivity> left = Robolectric.buildActivity(NearbyStationMapActivity.class).setup();
		left.destroy();
		// Latitude 0 is a marker: a fix delivered to the destroyed screen would overwrite it.
		left.get().locationData.latitude = 0;
		// Opening a second map screen asks for a new location fix, and idling the looper delivers
		// it.
		open(NearbyStationMapActivity.class, null); // asks for a fix
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, left.get().locationData.latitude, 0);
	}

	@Test
	public void stationLineOpensLineDetail() throws Exception {
		BusStationDetailActivity detail = huanglong();
		shadowOf((ListView) detail.findViewById(R.id.bus_station_line_list)).performItemClick(0);
		assertEquals(BusLineDetailActivity.class.getName(), next(detail).getComponent().getClassName());
		// Opening 51路 from the station is expected to make it the current line with its three
		// stations loaded.
		assertEquals(3, BusManager.getInstance().getCurrentLine().getStations().size());
	}

	@Test
	public void stationShowsBikesNearIt() throws Exception {
		BusStationDetailActivity detail = huanglong();
		detail.findViewById(R.id.bus_station_bike_btn).performClick();
		BicycleActivity bike = open(BicycleActivity.class, next(detail));
		ListAdapter adapter = ((PullToRefreshListView) bike.findViewById(
				com.syvezo.bicycle.R.id.bicycle_station_list)).getRefreshableView().getAdapter();
		// Item 1 is checked rather than item 0 because the adapter seen through the refreshable
		// list also counts a header row before the stations.
		Jobs.await(() -> adapter.getCount() > 0 && adapter.getItem(1) instanceof BicycleStation);
		assertEquals("黄龙站", ((BicycleStation) adapter.getItem(1)).getName());
	}

	/** Searches the place in the route tab and sets it as start (0) or end (1). */
	static void pick(BusRouteFragment route, String keyword, int which) throws Exception {
		route.searchEdit.setText(keyword);
		route.getView().findViewById(R.id.route_search_btn).performClick();
		// The wait requires exactly one result whose name starts with the keyword before tapping
		// it, so a stale list is never clicked.
		Jobs.await(() -> route.poiList.size() == 1 && route.poiList.get(0).getName().startsWith(keyword));
		shadowOf((ListView) route.getView().findViewById(R.id.route_poi_list)).performItemClick(0);
		// The dialog's item 0 sets the place as start and item 1 as end.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void routePlanBusStepOpensTheLineWithBothStations() throws Exception {
		BusHomeActivity home = open(BusHomeActivity.class, null);
		home.findViewById(R.id.bus_tab_route).performClick();
		BusRouteFragment route = (BusRouteFragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.bus_route_page);
		pick(route, "黄龙", 0);
		pick(route, "西湖文化", 1);
		BusRoutePlanActivity plan = open(BusRoutePlanActivity.class, next(home));
		// The plan has five steps: start, a walk, one bus ride, another walk, end.
		Jobs.await(() -> plan.planTypes.size() == 5);
		assertEquals("[start, walking, bus, walking, end]", plan.planTypes.toString());
		// The bus step at position 2 reads: take 51路 from 黄龙体育中心 to 西湖文化广场, 2 stops.
		assertEquals("乘坐51路，从黄龙体育中心到西湖文化广场，共2站", plan.adapter.getView(2, null, null)
				.<TextView>findViewById(R.id.plan_item_text).getText().toString());

		shadowOf((ListView) plan.findViewById(R.id.bus_route_plan_list)).performItemClick(2);
		assertEquals(BusLineDetailActivity.class.getName(), next(plan).getComponent().getClassName());
		// The line is opened with boarding index 0 and alighting index 2, two stations apart,
		// matching the 2 stops in the step text.
		assertEquals(List.of(0, 2), BusManager.getInstance().getStationIndexes());
	}

	static PoiInfo poi(String name, int latE6, int lngE6) {
		// Coordinates are given as integer micro-degrees, so 30243700 means 30.2437 degrees.
		return JsonUtils.fromJson("{name:'" + name + "',latE6:" + latE6 + ",lngE6:" + lngE6 + "}", PoiInfo.class);
	}

	@Test
	public void noPlanSaysSo() throws Exception {
		BusRoutePlanActivity plan = open(BusRoutePlanActivity.class, new Intent().putExtra("start",
				poi("城站火车站", 30243700, 120182300)).putExtra("end", poi("杭州东站", 30290800, 120212600)));
		Jobs.await(() -> !plan.progressDialog.isShowing());
		// The toast means no suitable bus plan was found, and the list stays empty.
		assertEquals("没有找到合适的公交方案", ShadowToast.getTextOfLatestToast());
		assertEquals(0, plan.adapter.getCount());
	}

	@Test
	public void stationMapPopupOpensStreetView() throws Exception {
		BusStationDetailActivity detail = huanglong();
		detail.toStationMap(null);
		BusStationMapActivity map = open(BusStationMapActivity.class, next(detail));
		// The popup is the map view's first child and carries the hint 点击查看街景 (tap to see street
		// view).
		View popup = ((ViewGroup) map.findViewById(R.id.bus_station_mapview)).getChildAt(0);
		assertEquals("点击查看街景", text(popup, R.id.bus_station_map_pop_text));
		popup.performClick();
		StreetViewActivity street = open(StreetViewActivity.class, next(map));
		// The street view screen is expected to show the station name from the detail screen as
		// its title.
		assertEquals("黄龙体育中心", ((TextView) street.findViewById(com.syvezo.common.R.id.street_view_title))
				.getText().toString());
	}
}
