package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

/** The popup over a driver only names the taxi (its plate); a tap on it asks nothing more. */
class DriverPopupListener implements PopupClickListener {
	final TaxiActivity.DriverOverlay overlay;

	DriverPopupListener(TaxiActivity.DriverOverlay overlay) {
		this.overlay = overlay;
	}

	/**
	 * A tap does nothing and the index is ignored.
	 */
	@Override
	public void onClickedPopup(int index) {
	}
}
