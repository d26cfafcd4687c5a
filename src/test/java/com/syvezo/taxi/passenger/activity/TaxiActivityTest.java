package com.syvezo.taxi.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvezo.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import insigma.waybook.Jobs;
import insigma.waybook.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaxiActivityTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.login("123456");
	}

	static TaxiActivity start() {
		return Robolectric.buildActivity(TaxiActivity.class).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static JsonObject online() {
		return StandInServer.data.getAsJsonObject("taxiOnline");
	}

	@Test
	public void loginMakesThePassengerActive() {
		TaxiActivity activity = start();
		assertEquals("active", online().get("u1").getAsString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusedAccountsGetTheirAlertAndLeave() {
		String[][] cases = {{"13900000001", "您的账号已被列入黑名单，不能使用打车服务"},
				{"13900000002", "您的账号已被冻结，暂时不能使用打车服务"}};
		for (String[] c : cases) {
			// setUp has already logged in, so changing the current user's cellphone is what
			// selects the refusal case.
			UserUtils.getInstance().getCurrentUser().setCellphone(c[0]);
			TaxiActivity activity = start();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(c[1], shadowOf(alert).getMessage().toString());
			assertFalse(online().has("u1"));
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs anything the button click posted to the main looper before isFinishing is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void searchPutsDriversOnTheMapAndCountsTheEmptyOnes() throws Exception {
		TaxiActivity activity = start();
		activity.findViewById(R.id.search_taxi).performClick();
		Jobs.await(() -> activity.driverOverlay.size() > 0);
		// The search returns six drivers. After five seconds the hint counts four of them as
		// empty.
		assertEquals(6, activity.driverOverlay.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Robolectric's ViewAnimator shadow keeps the switcher's own index at 0, so each text lands in its next view
		TextSwitcher hint = (TextSwitcher) activity.findViewById(R.id.drag_map);
		assertEquals("附近有4辆空车", ((TextView) hint.getNextView()).getText().toString());
	}

	@Test
	public void movedMapNamesThePickupAndPublishStoresTheCall() throws Exception {
		TaxiActivity activity = start();
		// GeoPoint takes integer microdegrees, so 30277600 is latitude 30.2776, the value later
		// checked on the stored ride.
		activity.mapView.getController().animateTo(new GeoPoint(30277600, 120166100));
		Jobs.await(() -> text(activity, R.id.from_location).contains("西湖文化广场"));
		((EditText) activity.findViewById(R.id.from)).setText("北门");
		// The typed detail 北门 is appended to the located place name to form the pickup address.
		activity.findViewById(R.id.taxi_next_btn).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		TaxiPublishActivity publish = Robolectric.buildActivity(TaxiPublishActivity.class, next).setup().get();
		assertEquals("西湖文化广场北门", text(publish, R.id.publish_from));
		((EditText) publish.findViewById(R.id.publish_to)).setText("杭州东站");
		publish.findViewById(R.id.taxi_publish_btn).performClick();
		Jobs.await(publish::isFinishing);
		JsonArray rides = StandInServer.data.getAsJsonArray("taxiRides");
		JsonObject ride = rides.get(rides.size() - 1).getAsJsonObject();
		assertEquals("西湖文化广场北门", ride.get("onaddr").getAsString());
		assertEquals("杭州东站", ride.get("offaddr").getAsString());
		assertEquals("u1", ride.get("pid").getAsString());
		// The 1e-6 tolerance allows for the conversion from microdegrees to a double.
		assertEquals(30.2776, ride.get("onlat").getAsDouble(), 1e-6);
	}

	@Test
	public void pickedNearbyPlaceFillsTheDetail() throws Exception {
		TaxiActivity activity = start();
		activity.findViewById(R.id.taxi_detail_btn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		TaxiPoiInputActivity poi = Robolectric.buildActivity(TaxiPoiInputActivity.class, intent).setup().get();
		Jobs.await(() -> poi.getListAdapter() != null);
		// Picking the first nearby place finishes the input screen with a result. Separate
		// activity controllers do not pass results between them, so receiveResult delivers it to
		// TaxiActivity by hand.
		poi.getListView().performItemClick(null, 0, 0);
		assertTrue(poi.isFinishing());
		shadowOf(activity).receiveResult(intent, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		assertEquals("武林广场", text(activity, R.id.from));
	}

	@Test
	public void historyPagesToTheEndAndOpensTheTrack() throws Exception {
		JsonArray rides = StandInServer.data.getAsJsonArray("taxiRides");
		for (int i = 0; i < 22; i++) {
			rides.add(StandInServer.obj("transactionId", "h" + i, "pid", "u1", "udone", 2, "onaddr", "文三路",
					"apptime", 1700000000000L - i * 60000L));
		}
		TaxiActivity activity = start();
		activity.findViewById(R.id.taxi_history_btn).performClick();
		TaxiHistoryActivity history = Robolectric.buildActivity(TaxiHistoryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		Jobs.await(() -> !history.loading);
		assertEquals(20, history.transactions.size());
		// Selecting the last loaded row, index 19, starts loading the next page.
		history.historyList.setSelection(19);
		Jobs.await(() -> history.loading);
		// A click on the loading footer at position 20 must open nothing.
		history.historyList.performItemClick(history.loadingFooter, 20, 20);
		assertNull(shadowOf(history).getNextStartedActivity());
		Jobs.await(() -> history.transactions.size() > 20 && !history.loading);
		assertEquals(25, history.transactions.size());
		assertFalse(history.hasMore);
		// Once hasMore is false the loading footer is removed from the list.
		assertEquals(0, history.historyList.getFooterViewsCount());

		// Clicking row 1 starts nothing; only row 0 opens the track screen.
		history.historyList.performItemClick(null, 1, 1);
		assertNull(shadowOf(history).getNextStartedActivity());
		history.historyList.performItemClick(null, 0, 0);
		TaxiTrackActivity track = Robolectric.buildActivity(TaxiTrackActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		assertEquals("武林广场", text(track, R.id.taxi_track_msginfo));
		assertEquals("司机：d1", text(track, R.id.taxi_driver_name));
	}

	@Test
	public void backLogsOutAndFinishes() {
		TaxiActivity activity = start();
		activity.findViewById(R.id.taxi_back_btn).performClick();
		assertFalse(online().has("u1"));
		assertTrue(activity.isFinishing());
	}
}
