/*
 * Screen that lists bike-share stations and their live status. Stations come from three sources,
 * and each one clears and refills the same stations list. The first is a nearby search around a
 * coordinate (bus-stop intent extras, the last known location, or a place picked in
 * PoiSearchActivity) using the radius chosen on the seek bar. The second is a keyword search
 * loaded page by page, and the third is the logged-in user's locally stored favorites. After a
 * nearby search or a first keyword page, refreshAllBicycleStatus sends every listed station number
 * to BicycleManager and merges the returned status into the adapter. The list is handed to
 * BicycleManager before BicycleMapActivity opens.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleSearch;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BicycleActivity extends Activity implements OnClickListener,
		TextView.OnEditorActionListener, BicycleManager.OnChangeListener {
	/**
	 * Request code for the place picker; the map screen is started with request code 1.
	 */
	public static final int REQUEST_POI = 0;

	/**
	 * Rows per keyword page; the offset sent is stations.size(), so each page is appended after
	 * the rows already shown.
	 */
	private static final int PAGE_SIZE = 20;
	PullToRefreshListView stationListView;
	ListView listView;
	BaseAdapter stationAdapter = new StationAdapter(this);
	private EditText searchEdit;
	private String keyword;
	TextView moreText;
	LinearLayout loadingView;
	/**
	 * List shown by the adapter. Every search clears and refills it, and it is passed by reference
	 * to BicycleManager before the map screen opens.
	 */
	List<BicycleStation> stations = new ArrayList<BicycleStation>();
	/**
	 * Local copy of the stored favorites; filled only when a user is logged in at creation, then
	 * reloaded on every onChanged.
	 */
	private List<BicycleFavorite> favorites = new ArrayList<BicycleFavorite>();
	BicycleManager bicycleManager;
	private LocationManager locationHelper;
	private ComboSeekBar radiusSeekBar;

	/**
	 * Radius values come from a resource array and are shown with a 米 suffix; selectedRadius is
	 * the value passed to nearby searches.
	 */
	int[] radiusOptions;
	int selectedRadius;
	private PoiInfo selectedPoi = null;
	private View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bicycle);
		bicycleManager = BicycleManager.getInstance();

		// Only a user logged in when the screen is created gets the change listener and the
		// initial favorites load.
		if (UserUtils.getInstance().isLoggedIn()) {
			bicycleManager.setOnChangeListener(this);
			reloadFavorites();
		}

		locationHelper = LocationManager.getInstance();
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint("请输入位置名称");
		// Not focusable, so a tap reaches onClick, which opens the place picker instead of letting
		// the user type.
		searchEdit.setFocusable(false);
		searchEdit.setOnClickListener(this);

		stationListView = (PullToRefreshListView) findViewById(R.id.bicycle_station_list);
		stationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshAllBicycleStatus();
			}
		});
		stationListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof BicycleStation) {
					// The pull-to-refresh list counts its header views in position, so they are
					// subtracted. For example, position 3 with one header selects stations index
					// 2.
					int index = position - listView.getHeaderViewsCount();
					Intent intent = new Intent(BicycleActivity.this, BicycleMapActivity.class);
					intent.putExtra("selectedStation", index);
					// The map screen reads the station list from the manager, so it must be set
					// before launching.
					bicycleManager.setStations(stations);
					startActivityForResult(intent, 1);
				}
			}
		});
		listView = stationListView.getRefreshableView();
		listView.setAdapter(stationAdapter);
        // Footer is inflated once and then added or removed by addFooter and removeFooter as
        // paging requires.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		moreText = (TextView) footerView.findViewById(R.id.more_id);
		loadingView = (LinearLayout) footerView.findViewById(R.id.load_id);
		moreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});

		radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_seekbar);
		radiusOptions = getResources().getIntArray(R.array.bicycle_search_radius_option);
		// Defaults to the first option, matching setSelection(0) below.
		selectedRadius = radiusOptions[0];
		List<String> radiusLabels = new ArrayList<String>();
		for (int i = 0; i < radiusOptions.length; i++) {
			radiusLabels.add(radiusOptions[i] + "米");
		}
		radiusSeekBar.setAdapter(radiusLabels);
		radiusSeekBar.setSelection(0);
		radiusSeekBar.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedRadius = radiusOptions[position];
				// A radius change repeats the search around the same origin used at creation: the
				// bus-stop coordinates when flagged, otherwise the last location.
				if ("bus_stop".equals(getIntent().getStringExtra("flag"))) {
					Double lng = (Double) getIntent().getSerializableExtra("lng");
					Double lat = (Double) getIntent().getSerializableExtra("lat");
					// If either coordinate extra is missing, no search runs and the list stays as
					// it is.
					if (lng != null && lat != null)
						searchNearbyBicycleStation(lng, lat);
				} else if (null == locationHelper.getLastLocation()) {
					ToastUtils.showToast(R.string.toast_location_failed);
				} else {
					BDLocation bdLocation = locationHelper.getLastLocation();
					searchNearbyBicycleStation(bdLocation.getLongitude(), bdLocation.getLatitude());
				}
			}
		});

		Intent intent = getIntent();
		// Opened from a bus stop, the screen searches around its coordinates; otherwise it uses
		// the last location, or shows a toast when none is known.
		if ("bus_stop".equals(intent.getStringExtra("flag"))) {
			Double lng = (Double) intent.getSerializableExtra("lng");
			Double lat = (Double) intent.getSerializableExtra("lat");
			if (lng != null && lat != null)
				searchNearbyBicycleStation(lng, lat);
		} else {
			if (null == locationHelper.getLastLocation()) {
				ToastUtils.showToast(R.string.toast_location_failed);
			} else {
				BDLocation bdLocation = locationHelper.getLastLocation();
				searchNearbyBicycleStation(bdLocation.getLongitude(), bdLocation.getLatitude());
			}
		}
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		boolean consumed = false;
		// Only an Enter key-down starts a search; a call with a null event, as editor action
		// buttons send, does nothing.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
			consumed = true;
		}

		if (consumed) {
			startKeywordSearch(v);
		}

		// Returns false even after starting a search, so the event still reaches default handling.
		return false;
	}

	public void back(View view) {
		onBackPressed();
	}

	public void goBicycleMap(View view) {
		bicycleManager.setStations(stations);

		Intent intent = new Intent(this, BicycleMapActivity.class);
		startActivityForResult(intent, 1);
	}

	public void showBicycleFavorites(View view) {
		if (UserUtils.getInstance().isLoggedIn()) {
			// Favorites are all shown at once, so the paging footer is removed before the list is
			// rebuilt.
			removeFooter();
			stations.clear();
			for (BicycleFavorite favorite : favorites) {
				// Favorites without an attached station are skipped.
				if (favorite.getBikeStation() != null) {
					stations.add(favorite.getBikeStation());
				}
			}
			stationAdapter.notifyDataSetChanged();
			// The view overload shows the pull indicator and then fetches status for the
			// favorites.
			refreshAllBicycleStatus(view);
		} else {
			ToastUtils.showToast(R.string.toast_bicycle_favorite_unlogin);
		}
	}

	@Override
	public void onChanged() {
		reloadFavorites();
	}

	private void reloadFavorites() {
		// Clears and refills the same list instance rather than replacing it.
		favorites.clear();
		favorites.addAll(bicycleManager.loadFavorites());
	}

	public void searchNearbyBicycleStation(View view) {
		if (null == locationHelper.getLastLocation()) {
			ToastUtils.showToast(R.string.toast_location_failed);
		} else {
			BDLocation bdLocation = locationHelper.getLastLocation();
			searchNearbyBicycleStation(bdLocation.getLongitude(), bdLocation.getLatitude());
		}
	}

	private void searchNearbyBicycleStation(double longitude, double latitude) {
		// Blocking dialog that can't be cancelled; both callbacks dismiss it.
		final ProgressDialog queryingDlg = ProgressDialog.show(this, null,
				getString(R.string.bicycle_progress_querying), false, false);
        removeFooter();
		// Clears the old results right away, so stale stations aren't shown while the query runs.
		stations.clear();
		stationAdapter.notifyDataSetChanged();
		bicycleManager.searchNearbyStations(
				longitude, latitude, selectedRadius, new ResultCallback() {
					@Override
					public void onSuccess(int status, Object result) {
						queryingDlg.dismiss();

						// A non-zero status leaves the list empty, with no toast.
						if (status == 0) {
							stations.clear();
							stations.addAll((List<BicycleStation>) result);
							stationAdapter.notifyDataSetChanged();
                            if (stations.size() == 0) {
                                ToastUtils.showToast(R.string.toast_bicycle_query_empty);
                            }
						}

						// Ends any pull-to-refresh indicator; with an empty list it only completes
						// the refresh.
						refreshAllBicycleStatus();
					}

					@Override
					public void onFailure(int status, String message) {
						queryingDlg.dismiss();
						ToastUtils.showToast(message);
						refreshAllBicycleStatus();
					}
				});
	}

	private void startKeywordSearch(View view) {
		if (TextUtils.isEmpty(searchEdit.getText().toString())) {
			ToastUtils.showToast(R.string.toast_bicycle_station_empty);
		} else {
			ToastUtils.hideSoftInput(view);
			removeFooter();
			stations.clear();
			stationAdapter.notifyDataSetChanged();
			// Saved so loadNextPage can ask for later pages of the same search.
			keyword = searchEdit.getText().toString();
			fetchStations(keyword, true);
		}
	}

	/**
	 * Swaps the "more" text for the loading row, then fetches the next page with the saved
	 * keyword.
	 */
	final void loadNextPage() {
		moreText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		fetchStations(keyword, false);
	}

	/**
	 * A new search shows a blocking dialog and refreshes status after the first page; later pages
	 * rely only on the footer's loading row. With 20 stations shown, the next request uses offset
	 * 20 and limit 20.
	 */
	private void fetchStations(String queryKeyword, final boolean newSearch) {
		final ProgressDialog queryingDlg = newSearch ? ProgressDialog.show(BicycleActivity.this, null,
				getString(R.string.bicycle_progress_querying), false, false) : null;

		try {
			bicycleManager.searchStations(queryKeyword, stations.size(),
					PAGE_SIZE,
					new ResultCallback() {
						@Override
						public void onSuccess(int status, Object result) {
							if (newSearch) {
								queryingDlg.dismiss();
							}

							if (status == 0) {
								// 显示查询到的结果
								BicycleSearch bicycleSearch = (BicycleSearch) result;
								stations.addAll(bicycleSearch.getRows());
								stationAdapter.notifyDataSetChanged();
								// The footer stays while fewer rows than the total are loaded. For
								// example, 40 of 45 keeps it and 45 of 45 removes it.
								if (stations.size() >= bicycleSearch.getTotal()) {
									removeFooter();
								} else {
									addFooter();
								}

								// Status is fetched only after a first page; rows from later pages
								// keep whatever status the search returned until the next refresh.
								if (newSearch) {
									refreshAllBicycleStatus();
								}

								// 修改底部的显示文字
								moreText.setVisibility(View.VISIBLE);
								loadingView.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(int status, String message) {
							if (newSearch) {
								queryingDlg.dismiss();
							}
							ToastUtils.showToast(message);
							// the "more" text shows again, so the page can be asked for again
							moreText.setVisibility(View.VISIBLE);
							loadingView.setVisibility(View.GONE);
						}
					});
		} catch (UnsupportedEncodingException e) {
		}
	}

	public void refreshAllBicycleStatus(View view) {
		// Skips when a refresh is already running, so a tap during a pull doesn't send a second
		// status request.
		if (!stationListView.isRefreshing()) {
			stationListView.setRefreshing();
			refreshAllBicycleStatus();
		}
	}

	final void refreshAllBicycleStatus() {
		// With no stations, nothing is requested and only the refresh indicator is ended.
		if (stations.size() > 0) {
			List<String> stationNumbers = new ArrayList<String>();
            for (int i = 0; i < stations.size(); i++) {
                stationNumbers.add(stations.get(i).getStationNumber());
            }
			bicycleManager.fetchStationStatus(stationNumbers, new ResultCallback() {
				@Override
				public void onSuccess(int status, Object result) {
					// The indicator is stopped and the time label updated on any success answer,
					// even one with a non-zero status.
					stationListView.onRefreshComplete();
					updateRefreshTime();
					if (status == 0) {
						List<BicycleStation> statusResult = (List<BicycleStation>) result;
						// The adapter is redrawn only when updateStatus returns true.
						if (((StationAdapter) stationAdapter).updateStatus(statusResult)) {
							stationAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(int status, String message) {
					stationListView.onRefreshComplete();
					ToastUtils.showToast(message);
				}
			});
		} else {
			stationListView.onRefreshComplete();
		}
	}

	final void updateRefreshTime() {
		// The current time is formatted in the Chinese locale and inserted into the
		// bicycle_update_time string.
		String label = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, Locale.CHINA).format(new Date());
		label = String.format(getString(R.string.bicycle_update_time), label);
		// Update the LastUpdatedLabel
		stationListView.setLastUpdatedLabel(label);
	}

	final void addFooter() {
		// One footer is treated as the baseline: footerView is added only while at most one footer
		// exists and removed only while more than one exists, so repeated calls don't attach it
		// twice.
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(footerView);
		}
	}

	final void removeFooter() {
		if (listView.getFooterViewsCount() > 1) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Request 1 is the map screen, which leaves its chosen radius
		// index in the manager; that index must lie inside radiusOptions.
		if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
				radiusSeekBar.setSelection(bicycleManager.getRadiusIndex());
                selectedRadius = radiusOptions[bicycleManager.getRadiusIndex()];
            } else if (requestCode == REQUEST_POI) {
				selectedPoi = new PoiInfo();
				selectedPoi.setName((data.getStringExtra("name")));
				// Missing extras default to 0. Coordinates are in millionths of a degree, so latE6
				// 31230416 becomes 31.230416 after dividing by 1E6.
				selectedPoi.setLatE6((data.getIntExtra("latE6", 0)));
				selectedPoi.setLngE6((data.getIntExtra("lngE6", 0)));
				searchEdit.setText(selectedPoi.getName());
				// Longitude is passed first, matching the other calls to
				// searchNearbyBicycleStation.
				searchNearbyBicycleStation(selectedPoi.getLngE6() / 1E6,
						selectedPoi.getLatE6() / 1E6);
			}
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// BicycleManager is a singleton, so clearing its listener and list stops it from keeping
		// this activity and its stations reachable.
		bicycleManager.setOnChangeListener(null);
		bicycleManager.setStations(null);
		super.onDestroy();
	}

	/**
	 * The button's tag holds the favorite state as a Boolean, set here from a local lookup. The
	 * click handler reads the tag to choose between add and remove, and the add and remove
	 * callbacks update it on success.
	 */
	void bindFavoriteButton(Button button, final BicycleStation bicycleStation) {
		Resources res = getResources();
		if (UserUtils.getInstance().isLoggedIn() && bicycleManager.findFavorites(bicycleStation).size() > 0) {
			button.setTag(Boolean.valueOf(true));
			button.setText(R.string.bicycle_already_favorite);
			button.setTextColor(res.getColor(R.color.green_text));
		} else {
			button.setTag(Boolean.valueOf(false));
			button.setText(R.string.bicycle_favorite);
			button.setTextColor(res.getColor(R.color.black_text));
		}

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtils.getInstance().isLoggedIn()) {
					ToastUtils.showToast(R.string.toast_user_not_login);
					return;
				}
				Boolean isFavorite = (Boolean) v.getTag();
				Button favoriteButton = (Button) v;
				// The tag is always a Boolean set by this method or by the add and remove
				// callbacks.
				if (!isFavorite)
					addFavoriteFromButton(favoriteButton, bicycleStation);
				else
					removeFavoriteFromButton(favoriteButton, bicycleStation);
			}
		});
	}

	/**
	 * Only a success answer with status 0 flips the button to favorite; a failure shows the
	 * message and leaves the button unchanged.
	 */
	final void addFavoriteFromButton(final Button button, BicycleStation bicycleStation) {
		final ProgressDialog dialog = ProgressDialog.show(this, null,
				getString(R.string.bicycle_progress_favorite_creating), false,
				false);
		bicycleManager.addFavorite(bicycleStation, new ResultCallback() {
			@Override
			public void onSuccess(int status, Object result) {
				dialog.dismiss();

				if (status == 0) {
					Resources res = getResources();
					button.setTag(Boolean.valueOf(true));
					button.setText(R.string.bicycle_already_favorite);
					button.setTextColor(res.getColor(R.color.green_text));
				}
			}

			@Override
			public void onFailure(int status, String message) {
				dialog.dismiss();
				ToastUtils.showToast(message);
			}

		});
	}

	/**
	 * Mirrors addFavoriteFromButton: a status 0 answer flips the button back to not favorite.
	 */
	final void removeFavoriteFromButton(final Button button, BicycleStation bicycleStation) {
		final ProgressDialog deleteDlg = ProgressDialog.show(this, null,
				getString(R.string.bicycle_progress_favorite_deleting), false,
				false);
		bicycleManager.removeFavorite(bicycleStation, new ResultCallback() {
			@Override
			public void onSuccess(int status, Object result) {
				deleteDlg.dismiss();

				if (status == 0) {
					Resources res = getResources();
					button.setTag(Boolean.valueOf(false));
					button.setText(R.string.bicycle_favorite);
					button.setTextColor(res.getColor(R.color.black_text));
				}
			}

			@Override
			public void onFailure(int status, String message) {
				deleteDlg.dismiss();
				ToastUtils.showToast(message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PoiSearchActivity.class);
		intent.putExtra("tag", "请输入位置名称");
		this.startActivityForResult(intent, REQUEST_POI);
	}
}
