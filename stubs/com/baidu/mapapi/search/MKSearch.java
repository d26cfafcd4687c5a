// Stand-in for the Baidu search SDK's MKSearch: POI search and reverse geocoding over the places of stubs/com/baidu/baidu.json.
package com.baidu.mapapi.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.StandInData;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Unlike the SDK, which asks Baidu's online service, every search here only filters the places
 * that StandInData.read() lists, matching names, addresses and cities by plain substring. Each
 * search method returns 0, and its result still arrives later on the main looper.
 */
public class MKSearch {
	/** Error code of a search that found nothing. */
	static final int NOT_FOUND = 100;

	final MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MKSearch(Context context, MKSearchListener listener) {
		this.listener = listener;
	}

	// Places of the city whose name or address contains the keyword.
	public int poiSearchInCity(String city, String keyword) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo place : places()) {
			if ((city.contains(place.city) || place.city.contains(city))
					&& (place.name.contains(keyword) || place.address.contains(keyword))) {
				found.add(place);
			}
		}
		handler.post(new PoiDelivery(this, found));
		return 0;
	}

	// Places within the radius, nearest first; an empty keyword matches all.
	public int poiSearchNearBy(String keyword, GeoPoint center, int radiusMeters) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo place : nearby(center, radiusMeters)) {
			if (keyword == null || place.name.contains(keyword) || place.address.contains(keyword)) {
				found.add(place);
			}
		}
		handler.post(new PoiDelivery(this, found));
		return 0;
	}

	// Names the point after the places within 1000 m; the nearest gives the street.
	public int reverseGeocode(GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.type = 1; // reverse geocoding
		info.geoPt = point;
		info.poiList = nearby(point, 1000);
		info.addressComponents = new MKGeocoderAddressComponent();
		int error = NOT_FOUND;
		if (!info.poiList.isEmpty()) {
			MKPoiInfo nearest = info.poiList.get(0);
			info.addressComponents.street = nearest.address;
			// The street number is always empty because the places carry none.
			info.addressComponents.streetNumber = "";
			error = 0;
		}
		handler.post(new AddrDelivery(this, info, error));
		return 0;
	}

	private ArrayList<MKPoiInfo> nearby(GeoPoint center, int radiusMeters) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo place : places()) {
			if (distance(center, place.pt) <= radiusMeters) {
				found.add(place);
			}
		}
		Collections.sort(found, new DistanceOrder(center));
		return found;
	}

	// Haversine distance in metres.
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private ArrayList<MKPoiInfo> places() {
		ArrayList<MKPoiInfo> places = new ArrayList<MKPoiInfo>();
		for (JsonElement element : StandInData.read().getAsJsonArray("places")) {
			JsonObject o = element.getAsJsonObject();
			MKPoiInfo place = new MKPoiInfo();
			place.name = o.get("name").getAsString();
			place.address = o.get("address").getAsString();
			place.city = o.get("city").getAsString();
			place.pt = new GeoPoint((int) (o.get("lat").getAsDouble() * 1e6), (int) (o.get("lng").getAsDouble() * 1e6));
			places.add(place);
		}
		return places;
	}
}

class DistanceOrder implements Comparator<MKPoiInfo> {
	final GeoPoint center;

	DistanceOrder(GeoPoint center) {
		this.center = center;
	}

	@Override
	public int compare(MKPoiInfo a, MKPoiInfo b) {
		return Double.compare(MKSearch.distance(center, a.pt), MKSearch.distance(center, b.pt));
	}
}

class PoiDelivery implements Runnable {
	final MKSearch search;
	private final ArrayList<MKPoiInfo> found;

	PoiDelivery(MKSearch search, ArrayList<MKPoiInfo> found) {
		this.search = search;
		this.found = found;
	}

	// Nothing found comes as a null result with error 100.
	@Override
	public void run() {
		if (found.isEmpty()) {
			search.listener.onGetPoiResult(null, 0, MKSearch.NOT_FOUND);
		} else {
			search.listener.onGetPoiResult(new MKPoiResult(found), 0, 0);
		}
	}
}

class AddrDelivery implements Runnable {
	final MKSearch search;
	private final MKAddrInfo info;
	private final int error;

	AddrDelivery(MKSearch search, MKAddrInfo info, int error) {
		this.search = search;
		this.info = info;
		this.error = error;
	}

	@Override
	public void run() {
		search.listener.onGetAddrResult(info, error);
	}
}
