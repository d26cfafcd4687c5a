/*
 * Drives coach ticket search under Robolectric. The tests pick origin and destination through the
 * station input screen, choose a date, list tickets, page by day and by a load-more footer, swap
 * stations, and open a station map; one test checks CoachApi's literal city code lookup. setUp
 * starts the server and builds a fresh query screen in q, which pick() and search() share. pick()
 * returns the chosen station to q through receiveResult, so both ends must be picked before
 * search(), which opens the ticket screen and waits for tickets.
 */
package com.syvezo.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.syvezo.common.utils.GeoCoder;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class CoachQueryActivityTest {
	CoachQueryActivity q;

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		q = Robolectric.buildActivity(CoachQueryActivity.class).setup().get();
	}

	/** Picks the first station of the typed city through the station input screen. */
	void pick(int button, String city) throws Exception {
		q.findViewById(button).performClick();
		Intent request = shadowOf(q).getNextStartedActivity();
		CoachStationInputActivity in = Robolectric.buildActivity(CoachStationInputActivity.class, request).setup().get();
		in.keywordEdit.setText(city);
		// One second of looper time lets delayed work posted after typing run before waiting for
		// the station list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Jobs.await(() -> !in.stationList.isEmpty());
		((ListView) in.findViewById(R.id.coach_station_list)).performItemClick(null, 0, 0);
		// Passes the input screen's result back to q as the answer to the same request, which
		// fills the tapped field.
		shadowOf(q).receiveResult(request, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
	}

	CoachTicketActivity search() throws Exception {
		q.findViewById(R.id.coach_search_btn).performClick();
		CoachTicketActivity t = Robolectric.buildActivity(CoachTicketActivity.class,
				shadowOf(q).getNextStartedActivity()).setup().get();
		Jobs.await(() -> !t.tickets.isEmpty());
		return t;
	}

	static String times(CoachTicketActivity t) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < t.adapter.getCount(); i++) {
			// Every time is followed by a space, so three tickets give a string such as "07:30
			// 10:00 14:20 " with a trailing space.
			b.append(((TextView) t.adapter.getView(i, null, null).findViewById(R.id.ticket_time)).getText()).append(' ');
		}
		return b.toString();
	}

	@Test
	public void pickedStationsAndDateListTheTickets() throws Exception {
		pick(R.id.coach_org_place, "杭州");
		pick(R.id.coach_dest_place, "宁波");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		q.findViewById(R.id.coach_depart_date).performClick();
		assertTrue(q.datePicker.isShowing());
		((DatePicker) q.datePicker.getContentView().findViewById(com.syvezo.common.R.id.date_picker))
				.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		q.datePicker.getContentView().findViewById(com.syvezo.common.R.id.confirm_btn).performClick();
		// After confirming tomorrow's date, the day label is expected to read 明天 (tomorrow).
		assertEquals("明天", ((TextView) q.findViewById(R.id.day)).getText().toString());

		CoachTicketActivity t = search();
		assertEquals("杭州汽车客运中心-宁波汽车南站", ((TextView) t.findViewById(R.id.coach_route_name)).getText().toString());
		// %tF formats the Calendar as year-month-day, e.g. 2024-05-03, which the ticket screen is
		// expected to show.
		assertEquals(String.format("%tF", tomorrow), ((TextView) t.findViewById(R.id.coach_day)).getText().toString());
		View row = t.adapter.getView(0, null, null);
		assertEquals("07:30", ((TextView) row.findViewById(R.id.ticket_time)).getText().toString());
		assertEquals("→ 宁波汽车南站 ¥68 余45张", ((TextView) row.findViewById(R.id.ticket_info)).getText().toString());
	}

	@Test
	public void previousAndNextDayChangeTheList() throws Exception {
		pick(R.id.coach_org_place, "杭州");
		pick(R.id.coach_dest_place, "宁波");
		CoachTicketActivity t = search();
		String today = times(t);
		t.findViewById(R.id.coach_next_day).performClick();
		Jobs.await(() -> !t.tickets.isEmpty());
		// The next day must list different departure times; going back one day must restore
		// today's list exactly.
		assertNotEquals(today, times(t));
		t.findViewById(R.id.coach_pre_day).performClick();
		Jobs.await(() -> !t.tickets.isEmpty());
		assertEquals(today, times(t));
	}

	@Test
	public void moreLoadsTheNextPageOfTickets() throws Exception {
		pick(R.id.coach_org_place, "杭州");
		pick(R.id.coach_dest_place, "宁波");
		q.findViewById(R.id.coach_search_btn).performClick();
		Calendar sunday = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so Monday adds (8-2)%7 = 6 days,
		// Saturday adds 1 and Sunday adds 0, giving the coming Sunday.
		sunday.add(Calendar.DAY_OF_YEAR, (8 - sunday.get(Calendar.DAY_OF_WEEK)) % 7);
		CoachTicketActivity t = Robolectric.buildActivity(CoachTicketActivity.class,
				shadowOf(q).getNextStartedActivity().putExtra("start_time", sunday)).setup().get();
		ListView list = t.findViewById(R.id.coach_list);
		// A footer appears while more tickets may follow; the first page holds three.
		Jobs.await(() -> list.getFooterViewsCount() == 1);
		assertEquals("07:30 10:00 14:20 ", times(t));
		t.loadMoreView.performClick();
		// The second page adds 18:00, making four tickets.
		Jobs.await(() -> t.tickets.size() == 4);
		assertEquals("07:30 10:00 14:20 18:00 ", times(t));
		t.loadMoreView.performClick();
		// A further tap finds nothing more, so the footer is removed and the count stays at four.
		Jobs.await(() -> list.getFooterViewsCount() == 0);
		assertEquals(4, t.tickets.size());
	}

	@Test
	public void searchWithoutOriginOrDestinationToasts() throws Exception {
		q.findViewById(R.id.coach_search_btn).performClick();
		// Searching with no origin toasts 请选择出发站 (choose a departure station); after an origin is
		// picked, the destination is asked for instead.
		assertEquals("请选择出发站", ShadowToast.getTextOfLatestToast());
		pick(R.id.coach_org_place, "杭州");
		q.findViewById(R.id.coach_search_btn).performClick();
		assertEquals("请选择到达站", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swapExchangesTheStations() throws Exception {
		pick(R.id.coach_org_place, "杭州");
		pick(R.id.coach_dest_place, "宁波");
		q.findViewById(R.id.coach_switch_btn).performClick();
		assertEquals("宁波汽车南站", ((TextView) q.findViewById(R.id.coach_org_place)).getText().toString());
		assertEquals("杭州汽车客运中心", ((TextView) q.findViewById(R.id.coach_dest_place)).getText().toString());
	}

	@Test
	public void ticketStationOpensTheMap() throws Exception {
		Jobs.city("杭州");
		pick(R.id.coach_org_place, "杭州");
		pick(R.id.coach_dest_place, "宁波");
		CoachTicketActivity t = search();
		t.adapter.getView(0, null, null).findViewById(R.id.ticket_from).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals("杭州汽车客运中心", intent.getStringExtra("station_name"));
		CoachStationMapActivity m = Robolectric.buildActivity(CoachStationMapActivity.class, intent).setup().get();
		MapView map = m.findViewById(R.id.bmapView);
		// Waits until the last overlay is a PoiOverlay, meaning the station search result has been
		// drawn on the map.
		Jobs.await(() -> map.getOverlays().get(map.getOverlays().size() - 1) instanceof PoiOverlay);
		assertEquals("杭州汽车客运中心", ((TextView) m.findViewById(R.id.coach_station_title)).getText().toString());
	}

	@Test
	public void aLeftStationMapTakesNoLateResult() throws Exception {
		Jobs.city("杭州");
		ActivityController<CoachStationMapActivity> left = Robolectric.buildActivity(CoachStationMapActivity.class,
				new Intent().putExtra("station_name", "杭州汽车客运中心")).setup();
		MapView map = left.get().findViewById(R.id.bmapView);
		// Two overlays mean the map's own search has finished before the screen is destroyed.
		Jobs.await(() -> map.getOverlays().size() == 2);
		left.destroy();
		// The same search run through the GeoCoder singleton after destroy must add nothing to the
		// destroyed map.
		GeoCoder.getInstance().poiSearchInCity("杭州", "杭州汽车客运中心");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, map.getOverlays().size());
	}

	@Test
	public void findCityCodeMatchesTheWholeNameLiterally() {
		// Each found city gives a two-element list; parentheses in 吉林(市) are matched as plain
		// characters.
		assertEquals(Arrays.asList("0571", "330000"), CoachApi.findCityCode("杭州"));
		assertEquals(Arrays.asList("0432", "220000"), CoachApi.findCityCode("吉林(市)"));
		// A regex-like pattern matches no name literally, and an unlisted city also gives an empty
		// list.
		assertEquals(List.of(), CoachApi.findCityCode("杭.*"));
		assertEquals(List.of(), CoachApi.findCityCode("北京"));
	}
}
