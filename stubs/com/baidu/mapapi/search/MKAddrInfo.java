// Stand-in for the Baidu search SDK's MKAddrInfo: a geocoding result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
	public int type;
	public ArrayList<MKPoiInfo> poiList;
	public MKGeocoderAddressComponent addressComponents;
	public GeoPoint geoPt;
}
