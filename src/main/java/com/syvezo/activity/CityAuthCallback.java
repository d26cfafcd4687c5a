package com.syvezo.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

/** The answer to a city switch: the home shows the new city, or a toast says why not. */
class CityAuthCallback implements ResultCallback {
	final HomePageRightSlidingMenu fragment;

	private final String cityName;

	private final String previousCity;

	CityAuthCallback(HomePageRightSlidingMenu fragment, String cityName, String previousCity) {
		this.fragment = fragment;
		this.cityName = cityName;
		this.previousCity = previousCity;
	}

	@Override
	public void onSuccess(int code, Object result) {
		// Dismissed in both outcomes, so the dialog never stays up.
		fragment.progressDialog.dismiss();
		MainActivity activity = (MainActivity) fragment.getActivity();
		activity.setCityText(cityName);
		// Gets both cities, so the tiles can move from the old city's entries to the new one's.
		activity.refreshEntries(previousCity, cityName);
		// back closes the open menu
		activity.onBackPressed();
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
}
