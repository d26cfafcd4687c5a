/*
 * Lists the passenger's past taxi requests and loads them from TaxiService in pages of PAGE_SIZE.
 * loadHistory sets the loading flag, shows the loading footer and passes a time boundary to
 * queryHistory, while HistoryLoadCallback and HistoryScrollListener work on this activity's
 * fields. HistoryAdapter draws each transaction from the shared transactions list with time,
 * pickup address and a status label chosen by udone. Tapping an entry with udone 1 or 4 opens the
 * tracking screen for it.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.service.TaxiService;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaxiHistoryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	static final int PAGE_SIZE = 20;

	View loadingFooter;
	/**
	 * Set by loadHistory before each query; hasMore starts true.
	 */
	boolean loading;
	ListView historyList;
	HistoryAdapter adapter;
	boolean hasMore = true;

	private TaxiService taxiService;

	/**
	 * The single list read by both the adapter and onItemClick, so the two positions stay in step.
	 */
	List<TaxiTransactionInfo> transactions = new ArrayList<TaxiTransactionInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_history);

		taxiService = TaxiService.getInstance();

		loadingFooter = LayoutInflater.from(this).inflate(
				R.layout.list_page_load, null);
		// The footer shows only its loading part, never the load-more part.
		loadingFooter.findViewById(R.id.more_id).setVisibility(View.GONE);
		loadingFooter.findViewById(R.id.load_id).setVisibility(View.VISIBLE);

		adapter = new HistoryAdapter();
		historyList = (ListView) findViewById(R.id.taxi_history_list);
		// Adding the footer before setAdapter makes the ListView wrap the adapter, which older
		// Android versions require before footers can be added or removed later. It is removed
		// right away, and loadHistory adds it back for each page.
		historyList.addFooterView(loadingFooter);
		historyList.setAdapter(adapter);
		historyList.removeFooterView(loadingFooter);
		historyList.setOnScrollListener(new HistoryScrollListener(this));

		historyList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps directly into transactions, which holds because the header count is
		// zero; the loading footer, present while a page loads, comes after them and opens nothing.
		if (position >= transactions.size()) {
			return;
		}
		TaxiTransactionInfo info = transactions.get(position);
		// Only udone 1 and 4, shown as answered and boarded in getView, open tracking. The rate
		// flag is true when urate is above zero, and coordinates are sent as E6 integers.
		if (info.getUdone() == 1 || info.getUdone() == 4) {
			Intent intent = new Intent(this, TaxiTrackActivity.class);
			intent.putExtra("transaction", info.getTransactionId());
			intent.putExtra("driver", info.getTid());
			intent.putExtra("rate", info.getUrate() > 0);
			intent.putExtra("src_name", info.getOnaddr());
			intent.putExtra("src_latE6", (int) (info.getOnlat() * 1e6));
			intent.putExtra("src_lngE6", (int) (info.getOnlng() * 1e6));
			startActivity(intent);
		}
	}

	final void loadHistory(Date kuptime) {
		loading = true;
		// The footer is shown for the whole query; kuptime is passed to queryHistory unchanged as
		// the page boundary.
		historyList.addFooterView(loadingFooter);

		taxiService.queryHistory(kuptime, PAGE_SIZE,
				new HistoryLoadCallback(this));
	}

	public void back(View view) {
		this.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class HistoryAdapter extends BaseAdapter {

		private List<Integer> selectedPositions = new ArrayList<Integer>();

		@Override
		public int getCount() {
			return transactions.size();
		}

		@Override
		public Object getItem(int position) {
			return transactions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<String> getTransactionIds() {
			List<String> ids = new ArrayList<String>();
			// Sorting makes the ids follow list order, whatever order the positions were selected
			// in.
			Collections.sort(selectedPositions);
			for (Integer position : selectedPositions) {
				ids.add(transactions.get(position).getTransactionId());
			}
			return ids;
		}

		public void clearSelection() {
			selectedPositions.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder;
			// A recycled row already carries its holder in the tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView != null) {
				holder = (HistoryViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(TaxiHistoryActivity.this)
						.inflate(R.layout.record_item_passenger, null);
				holder = new HistoryViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.fromView = (TextView) convertView.findViewById(R.id.from);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.status);
				convertView.setTag(holder);
			}
			TaxiTransactionInfo info = transactions.get(position);
			holder.timeView.setText(DateFormat.format("MM-dd kk:mm",
					info.getApptime()));
			holder.fromView.setText(info.getOnaddr());

			// Every branch sets both text and color, so a recycled row never keeps the previous
			// row's label; values without a case get empty text.
			switch (info.getUdone()) {
			default: {
				holder.statusView.setText(null);
				holder.statusView.setTextColor(getResources().getColor(
						R.color.green_text));
				break;
			}
			case 1: {
				holder.statusView.setText("司机已应答");
				holder.statusView.setTextColor(getResources().getColor(
						R.color.green_text));
				break;
			}
			case 2:
			case 3: {
				holder.statusView.setText("已取消");
				holder.statusView.setTextColor(getResources().getColor(
						R.color.red));
				break;
			}
			case 4: {
				holder.statusView.setText("已上车");
				holder.statusView.setTextColor(getResources().getColor(
						R.color.green_text));
				break;
			}
			case 5: {
				holder.statusView.setText("已举报");
				holder.statusView.setTextColor(getResources().getColor(
						R.color.red));
				break;
			}
			}
			return convertView;
		}
	}

	class HistoryViewHolder {
		TextView timeView;
		TextView fromView;
		TextView statusView;
	}
}
