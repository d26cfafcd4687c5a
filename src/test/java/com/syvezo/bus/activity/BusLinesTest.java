/*
 * Exercises the bus line screens under Robolectric. The tests cover line search and the reversed
 * direction, creating a favourite with its station order and name rules, station lookup by name,
 * complaints, alarm settings kept across screens, and new proposals. setUp starts the server, sets
 * the city and logs in, so every test runs as a logged-in user. current() loads a line through
 * BusManager and makes it the current line, which the favourite and complaint screens are then
 * expected to use. pick() drives the popup wheel that chooses stations.
 */
package com.syvezo.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.service.BusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusLinesTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.city("杭州");
		Jobs.login("123456");
	}

	/** Makes line id the current line. */
	BusLine current(String id) throws Exception {
		Jobs.Answer answer = new Jobs.Answer();
		// getLineDetail returns the line through the answer object, so the result is read only
		// after answer.done turns true.
		BusManager.getInstance().getLineDetail(id, answer);
		Jobs.await(() -> answer.done);
		BusManager.getInstance().setCurrentLine((BusLine) answer.result);
		// The line is set first and then announced, so anything reacting to the change already
		// sees the new line.
		BusManager.getInstance().notifyLineChanged();
		return (BusLine) answer.result;
	}

	/** Taps the view that opens the wheel, then the wheel's item. */
	static void pick(android.app.Activity activity, int viewId, int item) {
		activity.findViewById(viewId).performClick();
		// The wheel is taken from the application's latest popup window, so pick only works right
		// after the click that opened it.
		ListView wheel = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		// item is the row index in the wheel; the favourite test shows it is stored unchanged as
		// the station index.
		shadowOf(wheel).performItemClick(item);
	}

	static StationDetailFragment board(BusLineDetailActivity detail) {
		// The tag follows FragmentPagerAdapter's naming for page 1 of R.id.viewpager; it is null
		// until that page is created, hence the null check in the wait.
		return (StationDetailFragment) detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
	}

	@Test
	public void searchOpensALineAndItsReverse() throws Exception {
		BusLineSearchActivity search = Robolectric.buildActivity(BusLineSearchActivity.class).setup().get();
		search.searchEdit.setText("1");
		// Idling one second lets delayed work posted after typing run; "1" is expected to match
		// three lines with 10路 second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Jobs.await(() -> search.lines.size() == 3);
		assertEquals("10路", search.lines.get(1).getLineName());

		shadowOf((ListView) search.findViewById(R.id.result_list)).performItemClick(0);
		// The click starts the detail screen only after an asynchronous load, so the test waits
		// for a recorded start before taking it.
		Jobs.await(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent intent = shadowOf(search).getNextStartedActivity();
		BusLineDetailActivity detail = Robolectric.buildActivity(BusLineDetailActivity.class, intent)
				.setup().get();
		assertEquals("1路▲", detail.titleText.getText().toString());
		Jobs.await(() -> board(detail) != null && board(detail).adapter.getCount() == 5);
		// Row 0 of the station board lists the first station with the lines that stop there as
		// well.
		assertEquals("1. 城站火车站  换乘 10路 7路", board(detail).adapter.getItem(0));

		detail.titleText.performClick();
		// Tapping the title loads both directions of the line before the popup menu is read.
		Jobs.await(() -> detail.lines.size() == 2);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		// The child at index 2 of the menu is expected to switch the current line to 1-1 and
		// reload the board, whose first station then differs.
		menu.getChildAt(2).performClick();
		assertEquals("1-1", BusManager.getInstance().getCurrentLine().getId());
		assertEquals("1. 西湖文化广场  换乘 51路", board(detail).adapter.getItem(0));
	}

	@Test
	public void favoriteNeedsBoardingBeforeAlighting() throws Exception {
		current("1-0");
		BusFavoriteSettingActivity activity = Robolectric.buildActivity(BusFavoriteSettingActivity.class)
				.setup().get();
		((TextView) activity.findViewById(R.id.bus_favorite_name)).setText("home-1");
		pick(activity, R.id.get_on_station, 3);
		pick(activity, R.id.get_off_station, 1);
		activity.attemptCreateBusFavorite(null);
		// Boarding at wheel item 3 and alighting at item 1 is rejected with the toast 上车站必须在下车站之前
		// (boarding must come before alighting).
		assertEquals("上车站必须在下车站之前", ShadowToast.getTextOfLatestToast());

		pick(activity, R.id.get_off_station, 4);
		activity.attemptCreateBusFavorite(null);
		// Item 4 now follows item 3, so the favourite is created and the screen finishes once the
		// server has answered.
		Jobs.await(activity::isFinishing);
		JsonObject f = StandInServer.data.getAsJsonArray("busFavorites").get(0).getAsJsonObject();
		assertEquals("home-1 1-0 3 4 u1", f.get("name").getAsString() + " " + f.get("lineId").getAsString()
				+ " " + f.get("getOnIndex") + " " + f.get("getOffIndex") + " " + f.get("userId").getAsString());
	}

	@Test
	public void favoriteNameRule() throws Exception {
		current("1-0");
		BusFavoriteSettingActivity activity = Robolectric.buildActivity(BusFavoriteSettingActivity.class)
				.setup().get();
		TextView name = (TextView) activity.findViewById(R.id.bus_favorite_name);
		pick(activity, R.id.get_on_station, 4);
		// Each pair is an input name and the expected error: empty is refused, # is outside the
		// allowed set, 19 characters exceed the limit of 18, and Home_1(a)-b passes with no error.
		String[][] cases = { { "", "此项不能为空" }, { "a#b", "名称只能由字母、数字、下划线、括号和连字符组成，最多18个" },
				{ "abcdefghij123456789", "名称只能由字母、数字、下划线、括号和连字符组成，最多18个" }, { "Home_1(a)-b", null } };
		for (String[] c : cases) {
			name.setText(c[0]);
			activity.attemptCreateBusFavorite(null);
			assertEquals(c[1], name.getError() == null ? null : name.getError().toString());
		}
		// Only boarding was picked, at item 4, so once the name passes, the station order check is
		// the one that toasts.
		assertEquals("上车站必须在下车站之前", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void indexOfStationFindsTheStationByName() throws Exception {
		BusManager manager = BusManager.getInstance();
		// The same station name sits at index 1 on 1-0 and at index 3 on 1-1; a name absent from
		// the line gives -1.
		assertEquals(1, manager.indexOfStation(current("1-0"), "湖滨"));
		assertEquals(3, manager.indexOfStation(current("1-1"), "湖滨"));
		assertEquals(-1, manager.indexOfStation(current("1-1"), "浙江大学"));
	}

	@Test
	public void complaintNeedsTextAndIsStored() throws Exception {
		current("10-0");
		BusComplaintEditActivity activity = Robolectric.buildActivity(BusComplaintEditActivity.class)
				.setup().get();
		EditText content = (EditText) activity.findViewById(R.id.bus_complaint_content);
		activity.doSubmit(null);
		// An empty complaint sets an error on the field and sends nothing.
		assertEquals("此项不能为空", content.getError().toString());

		content.setText("龙翔桥站已迁到对面");
		activity.doSubmit(null);
		Jobs.await(activity::isFinishing);
		JsonObject complaint = StandInServer.data.getAsJsonArray("busComplaints").get(0).getAsJsonObject();
		assertEquals("龙翔桥站已迁到对面", complaint.get("description").getAsString());
		// The stored complaint carries the id of the current line set by current("10-0").
		assertEquals("10-0", complaint.get("lineId").getAsString());
	}

	@Test
	public void alarmSettingsAreKept() throws Exception {
		BusAlarmSettingActivity activity = Robolectric.buildActivity(BusAlarmSettingActivity.class)
				.setup().get();
		activity.findViewById(R.id.alarm_by_time).performClick();
		pick(activity, R.id.notify_station, 3);
		activity.findViewById(R.id.voice_off_btn).performClick();
		activity.findViewById(R.id.bus_freq_low).performClick();
		// Leaving through back(null) and then building a second screen checks that the choices are
		// stored, not just held by the first instance.
		activity.back(null);

		BusAlarmSettingActivity again = Robolectric.buildActivity(BusAlarmSettingActivity.class)
				.setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.alarm_by_time)).isChecked());
		assertTrue(!((CheckBox) again.findViewById(R.id.alarm_by_distance)).isChecked());
		// Wheel item 3 is expected to read back as 5站 (5 stations).
		assertEquals("5站", ((TextView) again.findViewById(R.id.notify_station)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.voice_off_btn)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.bus_freq_low)).isChecked());
		// Time and distance alarms, like the low and median frequencies, are expected to exclude
		// each other: checking one leaves the other unchecked.
		assertTrue(!((CheckBox) again.findViewById(R.id.bus_freq_median)).isChecked());
	}

	@Test
	public void newProposalIsListed() throws Exception {
		BusProposalActivity activity = Robolectric.buildActivity(BusProposalActivity.class).setup().get();
		// One proposal is expected from the server before a new one is added.
		Jobs.await(() -> activity.proposals.size() == 1);
		activity.findViewById(R.id.bus_proposal_new_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		BusProposalEditActivity edit = Robolectric.buildActivity(BusProposalEditActivity.class,
				request.intent).setup().get();
		((EditText) edit.findViewById(R.id.bus_proposal_title)).setText("站台加装座椅");
		edit.findViewById(R.id.bus_proposal_submit).performClick();
		Jobs.await(edit::isFinishing);

		// Delivers the edit screen's result to the list, which should place the new proposal
		// first; the server then holds two.
		shadowOf(activity).receiveResult(request.intent, shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
		assertEquals("站台加装座椅", activity.proposals.get(0).getTitle());
		assertEquals(2, activity.adapter.getCount());
		assertEquals(2, StandInServer.data.getAsJsonArray("busProposals").size());
	}
}
