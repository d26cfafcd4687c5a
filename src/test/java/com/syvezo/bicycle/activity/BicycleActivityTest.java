/*
 * Drives the bicycle station screen under Robolectric against StandInServer data. It covers the
 * nearby list, the second search radius, opening the map from a row, a place picked through
 * PoiSearchActivity, status refresh, favourites with and without login, and the adapter's status
 * merge. setUp logs out every time, so the favourite tests call login() before open(). open()
 * builds the activity and blocks until the list header's sub text is filled. row() and text() then
 * render adapter rows through getView to read their labels.
 */
package com.syvezo.bicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BicycleActivityTest {
	/**
	 * Assigned only by open(); row() and text() read it, so any test using them must call open()
	 * first.
	 */
	BicycleActivity activity;

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.city("杭州");
		// Logging out here makes every test start anonymous, which the no-login favourite test
		// relies on.
		UserUtils.getInstance().logout();
	}

	void login() throws Exception {
		Jobs.login("123456");
	}

	/** Opens the screen and waits for the stations near the device and their status. */
	void open() throws Exception {
		// setup() runs the activity through create, start and resume, so the first station load is
		// already under way when this returns.
		activity = Robolectric.buildActivity(BicycleActivity.class).setup().get();
		TextView label = activity.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
		// The pull-to-refresh sub text serves as the ready signal: stations and their status are
		// only read once it is non-empty.
		Jobs.await(() -> label.getText().length() > 0);
	}

	View row(int position) {
		// Passes no convertView and the real list as parent, so the row is rendered as the list
		// itself would render it at that position.
		return activity.stationAdapter.getView(position, null, activity.listView);
	}

	String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	@Test
	public void nearbyStationsOfTheDeviceLocationThenOfTheSecondRadius() throws Exception {
		open();
		// Two stations are expected around the device position; row 0 shows its distance in metres
		// and the bikes and docks counts.
		assertEquals(2, activity.stations.size());
		assertEquals("省府路站", text(0, R.id.bicycle_station_name));
		assertEquals("132米", text(0, R.id.bicycle_station_distance));
		assertEquals("可借 12 · 可还 8", text(0, R.id.bicycle_station_status));

		((ViewGroup) activity.findViewById(R.id.bicycle_seekbar)).getChildAt(1).performClick();
		Jobs.await(() -> activity.stations.size() == 3);
		assertEquals("武林广场站", text(2, R.id.bicycle_station_name));
	}

	@Test
	public void aListedStationOpensTheMapAtIt() throws Exception {
		open();
		// With the manager's stations cleared, the map can only learn the station from what the
		// row click hands it.
		activity.bicycleManager.setStations(null); // no map opened before
		// Positions count the list headers, so with one header position 2 is the second station,
		// and the map title must start with that station's name.
		activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 1);
		BicycleMapActivity map = Robolectric.buildActivity(BicycleMapActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) map.findViewById(R.id.bicycle_map_station)).getText().toString().startsWith("体育场路站"));
	}

	@Test
	public void aPickedPlaceGivesTheStationsAroundIt() throws Exception {
		open();
		activity.findViewById(R.id.search_edit).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, search).setup().get();
		((EditText) poi.findViewById(R.id.search_edit)).setText("黄龙");
		// The main looper is advanced by one second so work posted with a delay after typing runs
		// before the results are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView results = poi.findViewById(R.id.poi_search_list);
		Jobs.await(() -> results.getCount() > 0);
		results.performItemClick(null, 0, 0);
		assertTrue(poi.isFinishing());

		// Hands the picker's result code and intent back to the bicycle screen as the answer to
		// the request it started; the search box then shows the place name.
		shadowOf(activity).receiveResult(search, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		Jobs.await(() -> activity.stations.size() == 1);
		assertEquals("黄龙体育中心", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
		assertEquals("黄龙站", text(0, R.id.bicycle_station_name));
	}

	@Test
	public void statusRefreshShowsTheNewCounts() throws Exception {
		open();
		// Only the bikes count of the station with id 1 changes, so after refresh the row should
		// read 3 bikes while docks stay at 8.
		StandInServer.find("bikeStations", "id", "1").addProperty("bikes", 3);
		activity.findViewById(R.id.bicycle_refresh_btn).performClick();
		// Waits for the pull-to-refresh state to end, meaning the status request has come back.
		Jobs.await(() -> !activity.stationListView.isRefreshing());
		assertEquals("可借 3 · 可还 8", text(0, R.id.bicycle_station_status));
	}

	@Test
	public void favouriteAddThenRemoveWhenLoggedIn() throws Exception {
		login();
		open();
		Button favorite = row(0).findViewById(R.id.bicycle_station_favorite);
		assertEquals("收藏", favorite.getText().toString());
		favorite.performClick();
		// The same Button is watched because the label flips between 收藏 (favourite) and 已收藏
		// (favourited) on that view once the server answers.
		Jobs.await(() -> favorite.getText().toString().equals("已收藏"));
		JsonArray stored = StandInServer.data.getAsJsonArray("bikeFavorites");
		// The new favourite is expected at index 1 because bikeFavorites already holds one entry;
		// removing it brings the size back to 1.
		assertEquals("0001", stored.get(1).getAsJsonObject().get("stationNumber").getAsString());
		assertEquals("u1", stored.get(1).getAsJsonObject().get("userId").getAsString());

		favorite.performClick();
		Jobs.await(() -> favorite.getText().toString().equals("收藏"));
		assertEquals(1, stored.size());
	}

	@Test
	public void favouriteWithoutLoginAsksToLogIn() throws Exception {
		open();
		row(0).findViewById(R.id.bicycle_station_favorite).performClick();
		// Without a user the click only toasts 请先登录 (log in first) and stores nothing.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesListShowsTheSyncedStations() throws Exception {
		login();
		// Runs the update service's static sync before the screen opens; the favourites button
		// then shows exactly one synced station, already marked 已收藏.
		UpdateBicycleDataService.updateBicycleData(RuntimeEnvironment.getApplication());
		open();
		activity.findViewById(R.id.bicycle_favorites_btn).performClick();
		Jobs.await(() -> !activity.stationListView.isRefreshing());
		assertEquals(1, activity.stations.size());
		assertEquals("体育场路站", text(0, R.id.bicycle_station_name));
		assertEquals("已收藏", text(0, R.id.bicycle_station_favorite));
	}

	/**
	 * Builds a station from inline JSON holding only number, bikes and docks, which is all the
	 * merge test compares.
	 */
	static BicycleStation station(String number, int bikes, int docks) {
		return JsonUtils.fromJson("{stationNumber:'" + number + "',bikes:" + bikes + ",docks:" + docks + "}",
				BicycleStation.class);
	}

	@Test
	public void updateStatusMergesByStationNumberAndSaysWhetherAnyChanged() {
		BicycleActivity owner = new BicycleActivity();
		owner.stations.add(station("0001", 3, 7));
		owner.stations.add(station("0002", 5, 5));
		StationAdapter adapter = new StationAdapter(owner);
		// Matching is by stationNumber: 0001 with equal counts and the unknown 0009 change
		// nothing, so false is returned.
		assertFalse(adapter.updateStatus(List.of(station("0001", 3, 7), station("0009", 1, 1))));
		// 0002 arrives with 4 bikes and 6 docks instead of 5 and 5, so the second entry is
		// overwritten and true is returned while the first keeps 3.
		assertTrue(adapter.updateStatus(List.of(station("0002", 4, 6))));
		assertEquals(3, owner.stations.get(0).getBikes());
		assertEquals(4, owner.stations.get(1).getBikes());
		assertEquals(6, owner.stations.get(1).getDocks());
	}
}
