// Stand-in for the Baidu search SDK's MKSearchListener: receives MKSearch results on the main looper.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetAddrResult(MKAddrInfo info, int error);
}
