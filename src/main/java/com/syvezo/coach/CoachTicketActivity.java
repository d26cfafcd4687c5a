/*
 * Lists coach tickets for a route and date, one page at a time. reloadTickets resets to page 0
 * behind a progress dialog, and the footer's "more" view calls loadNextPage, which fetches the
 * page at pageIndex. CoachTicketCallback appends each page, advances pageIndex, and attaches or
 * detaches the footer, so the footer shows only while more pages may exist. The previous and next
 * day buttons shift the calendar and reload.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoachTicketActivity extends Activity {

    private CoachStation orgStation;
    private CoachStation destStation;
    private Calendar calendar;  //出发日期

    private ListView listView;
    private View footerView;
    TextView loadMoreView;  //加载更多
    LinearLayout loadingView;

    List<CoachTicket> tickets = new ArrayList<CoachTicket>();  // 线路列表
    private TextView dayView;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    int pageIndex;  //下一次要取的页
    BaseAdapter adapter = new TicketListAdapter(this);

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_ticket);
        Intent intent = getIntent();
        orgStation = (CoachStation) intent.getSerializableExtra("org");
        destStation = (CoachStation) intent.getSerializableExtra("dest");
        calendar = (Calendar) intent.getSerializableExtra("start_time");
        TextView routeText = (TextView) findViewById(R.id.coach_route_name);
        // A destination name that already contains "-" is treated as a whole route name and shown
        // alone; otherwise the names are joined, so A and B show "A-B".
        if (destStation.getStationName().contains("-")) {
            routeText.setText(destStation.getStationName());
        } else {
            routeText.setText(orgStation.getStationName() + "-" + destStation.getStationName());
        }
        dayView = (TextView) findViewById(R.id.coach_day);
        dayView.setText(dateFormat.format(calendar.getTime()));

        // footerview
        footerView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        loadMoreView = (TextView) footerView.findViewById(R.id.more_id);
        loadingView = (LinearLayout) footerView.findViewById(R.id.load_id);
        loadMoreView.setOnClickListener(new MoreTicketsClickListener(this));

        listView = (ListView) findViewById(R.id.coach_list);
        // The footer is added before setAdapter, which older ListView versions require before a
        // footer can be shown later. It is then removed until the first page arrives.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        detachFooter();
        reloadTickets();
    }

    private void reloadTickets() {
        // The dialog cannot be cancelled; the callback dismisses it on both success and failure.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.coach_progress_tickets_querying), false, false);
        detachFooter();
        // Clearing and notifying first removes the old rows while the new date loads, and the
        // count starts again from page 0.
        pageIndex = 0;
        tickets.clear();
        adapter.notifyDataSetChanged();
        requestTickets();
    }

    /**
     * This is package-visible so the footer's click listener can call it.
     */
    final void loadNextPage() {
        // The "more" text hides while the loading row shows.
        loadMoreView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        requestTickets();
    }

    private void requestTickets() {
        // The date is sent as yyyy-MM-dd, and pageIndex is the next page to fetch.
        CoachApi.queryTicketPage(orgStation.getStationId(), destStation.getStationId(), dateFormat.format(calendar.getTime()), pageIndex, new CoachTicketCallback(this));
    }

    public void queryCoachPreDay(View v) {
        // Calendar.add carries across months and years; for example, January 1 minus one day gives
        // December 31 of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        dayView.setText(dateFormat.format(calendar.getTime()));
        reloadTickets();
    }

    public void queryCoachNextDay(View v) {
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        dayView.setText(dateFormat.format(calendar.getTime()));
        reloadTickets();
    }

    final void attachFooter() {
        // The count checks make attach and detach safe to repeat, so the footer is never added
        // twice or removed when it is absent.
        if (listView.getFooterViewsCount() < 1) {
            listView.addFooterView(footerView);
        }
    }

    final void detachFooter() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    public void back(View v) {
        onBackPressed();
    }

}
