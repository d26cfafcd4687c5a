/*
 * Robolectric tests for the home screen against the test server. Each test logs out and builds a
 * fresh MainActivity. They tap grid tiles by entry id and check which screen starts or which toast
 * shows, take the taxi tile through phone verification and binding, switch cities through the side
 * menu, check the double back press, and check that logging out on the user page leads to the
 * login screen.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.activity.BusHomeActivity;
import com.syvezo.coach.CoachQueryActivity;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.taxi.passenger.activity.TaxiActivity;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.activity.UserActivity;
import com.syvezo.user.activity.VerifyActivity;
import com.syvezo.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import insigma.waybook.Jobs;
import insigma.waybook.R;
import server.StandInServer;
import server.UserPaths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		UserUtils.getInstance().logout();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent tap(String entry) {
		// Finds the entry's index in main.entries and clicks that grid position. An unknown id
		// clicks nothing, so the tap returns whatever was started earlier and not yet taken, or
		// null.
		for (int i = 0; i < main.entries.size(); i++) {
			if (main.entries.get(i).id.equals(entry)) {
				((StaggeredGridView) main.findViewById(R.id.main_page_grid)).performItemClick(null, i, i);
			}
		}
		// getNextStartedActivity removes the intent it returns, so each tap sees only what it
		// started itself.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void tilesOpenTheirScreens() {
		assertEquals(BicycleActivity.class.getName(), tap("bike").getComponent().getClassName());
		assertEquals(BusHomeActivity.class.getName(), tap("bus").getComponent().getClassName());
		assertEquals(CoachQueryActivity.class.getName(), tap("coach").getComponent().getClassName());
		// The flight tile starts nothing and only shows the not-supported toast.
		assertEquals(null, tap("flight"));
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
		// setUp logged out, so the taxi tile starts nothing and shows the not-logged-in toast.
		assertEquals(null, tap("taxi"));
		assertEquals(main.getString(R.string.toast_taxi_unlogin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTaxiTileVerifiesAPhoneBindsItAndOpensTheTaxiScreen() throws Exception {
		Jobs.login("123456");
		// Once logged in, the taxi tile starts phone verification instead of showing a toast.
		Intent verify = tap("taxi");
		assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
		VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
		((TextView) activity.findViewById(com.syvezo.user.R.id.verify_phone)).setText("13900000009");
		activity.findViewById(com.syvezo.user.R.id.verify_send_btn).performClick();
		// Waits until the test server has stored a code for this phone; the test then reads it
		// back and types it in.
		Jobs.await(() -> UserPaths.codes.containsKey("13900000009"));
		// The code box becomes enabled only when onVerifyCodeSent has run.
		Jobs.await(() -> activity.findViewById(com.syvezo.user.R.id.verify_code).isEnabled());
		((TextView) activity.findViewById(com.syvezo.user.R.id.verify_code)).setText(UserPaths.codes.get("13900000009"));
		activity.findViewById(com.syvezo.user.R.id.verify_btn).performClick();
		Jobs.await(activity::isFinishing);
		// The verify screen's result is passed to main by hand, because Robolectric does not
		// deliver results between activities the test builds itself.
		shadowOf(main).receiveResult(verify, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		Jobs.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		// After a successful verification the home screen goes on to start the taxi screen.
		assertEquals(TaxiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The phone is now bound on the test server's users record with id u1.
		assertEquals("13900000009", StandInServer.find("users", "id", "u1").get("cellphone").getAsString());
	}

	@Test
	public void theCityMenuSwitchesToAServedCityOnly() throws Exception {
		ExpandableListView cities = (ExpandableListView) main.findViewById(R.id.city_list);
		HomePageRightSlidingMenu menu = (HomePageRightSlidingMenu) main.getSupportFragmentManager()
				.findFragmentById(R.id.home_menu_city);
		TextView title = (TextView) main.findViewById(R.id.main_page_city);
		// Index of the province group in the menu; the child index inside it gives the packed
		// position, which is then turned into the flat position to click.
		int zhejiang = menu.groupNames.indexOf("浙江");
		main.switchCity(null);
		cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
				zhejiang, menu.cityGroups.get(zhejiang).indexOf("宁波"))), 0);
		// The switch is checked both in the title and in AppConfig's current city.
		Jobs.await(() -> "宁波".equals(title.getText().toString()));
		assertEquals("宁波", AppConfig.getInstance().getCurrentCity());

		cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
				zhejiang, menu.cityGroups.get(zhejiang).indexOf("温州"))), 0);
		// Picking 温州 only shows a toast, and the title stays 宁波.
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("宁波", title.getText().toString());
	}

	@Test
	public void backTwiceWithinThreeSecondsFinishes() {
		main.onBackPressed();
		assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press comes at once, well inside the three-second window, so the activity
		// finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void loggingOutOnTheUserPageOpensTheLoginScreen() throws Exception {
		Jobs.login("123456");
		main.openUserPage();
		Intent page = shadowOf(main).getNextStartedActivity();
		UserActivity user = Robolectric.buildActivity(UserActivity.class, page).setup().get();
		// The logout button runs UserActivity.logout, which clears the session and sets RESULT_OK.
		user.findViewById(com.syvezo.user.R.id.user_logout_btn).performClick();
		assertFalse(UserUtils.getInstance().isLoggedIn());
		// Passing UserActivity's result code to main makes it start LoginActivity and finish
		// itself.
		shadowOf(main).receiveResult(page, shadowOf(user).getResultCode(), null);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
