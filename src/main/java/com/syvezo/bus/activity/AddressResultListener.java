/*
 * Receives a reverse-geocode answer and, only when its type is 1 and the error code is 0, builds a
 * plan node at the geocoded point with an address label. It stores that node as the fragment's
 * location node and shows its name in the fragment's location text.
 */
package com.syvezo.bus.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.GeoCoder;

class AddressResultListener implements GeoCoder.GeoCodeListener {
	final BusRouteFragment fragment;

	AddressResultListener(final BusRouteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onGetAddress(final MKAddrInfo addrInfo, final int errorCode) {
		if (addrInfo.type == 1 && errorCode == 0) {
			String addr = "";
			// The first POI name is prefixed only when the list holds two or more entries.
			// Example: POIs [A, B], street "X", number "5" give "A,X5", while a single POI gives
			// "X5".
			if (addrInfo.poiList != null && addrInfo.poiList.size() > 1) {
				addr += addrInfo.poiList.get(0).name + ",";
			}
			addr += addrInfo.addressComponents.street;
			addr += addrInfo.addressComponents.streetNumber;

			final MKPlanNode node = new MKPlanNode();
			node.pt = new GeoPoint(addrInfo.geoPt.getLatitudeE6(),
					addrInfo.geoPt.getLongitudeE6());
			node.name = addr;
			fragment.locationNode = node;

			fragment.locationText.setText(fragment.locationNode.name);
		}
	}
}
