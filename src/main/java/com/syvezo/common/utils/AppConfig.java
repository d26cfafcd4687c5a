package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.HttpClient;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import insigma.waybook.R;

/**
 * The located city, the chosen city and its server configuration, fetched from the centre server
 * whose host is the string resource center_host.
 */
public class AppConfig {
	/** A city's configuration as the centre gives it. */
	static class CityConfig {
		String city;
		String area;
		boolean restTokenRequired;
		Map<String, List<String>> hosts;
	}

	/**
	 * Made on first use, which reads center_host from the app's resources; getInstance is not
	 * synchronized.
	 */
	private static AppConfig instance;

	private final String centerHost;

	CityConfig cityConfig;

	String locatedCity;

	private AppConfig() {
		centerHost = WaybookApp.getInstance().getString(R.string.center_host);
	}

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** Finds the served city nearest the device's location and takes its configuration. */
	public void locate(ResultCallback callback) {
		// Uses the last fix the location manager holds rather than asking for a new one; with no
		// fix yet the call fails at once with code -1.
		BDLocation location = LocationManager.getInstance().getLastLocation();
		if (location == null) {
			callback.onFailure(-1, "定位失败");
			return;
		}
		// The handler is marked as located, so on success the returned city also becomes the
		// located city.
		HttpClient.get(HttpClient.buildUrl(centerHost, "city/locate?lat=" + location.getLatitude()
				+ "&lng=" + location.getLongitude()), new CityConfigHandler(this, true, callback));
	}

	/** Fetches the configuration of city; on success it becomes the current city. */
	public void changeCity(String prevCity, String city, ResultCallback callback) {
		try {
			HttpClient.get(HttpClient.buildUrl(centerHost, "city/config?city=" + URLEncoder.encode(city, "UTF-8")),
					new CityConfigHandler(this, false, callback));
		} catch (java.io.UnsupportedEncodingException e) {
			callback.onFailure(-1, e.getMessage());
		}
	}

	/** The host of a service in the current city; the centre's own host until a city is known. */
	public String getServerUrl(String service, int index) {
		// The centre host is also the answer when the configuration has no host list for this
		// service.
		if (cityConfig == null || cityConfig.hosts == null || !cityConfig.hosts.containsKey(service)) {
			return centerHost;
		}
		// index must lie within the service's host list, or get throws IndexOutOfBoundsException.
		return cityConfig.hosts.get(service).get(index);
	}

	public String getArea() {
		return cityConfig == null ? null : cityConfig.area;
	}

	public String getCurrentCity() {
		return cityConfig == null ? null : cityConfig.city;
	}

	public String getLocatedCity() {
		return locatedCity;
	}

	/**
	 * Only a successful locate sets the located city; changeCity leaves it as it was.
	 */
	public boolean isLocated() {
		return locatedCity != null;
	}

	public boolean isRestTokenRequired() {
		return cityConfig != null && cityConfig.restTokenRequired;
	}

	/** A number that stays the same for this device. */
	public int getDeviceId() {
		String udid = ToastUtils.getUdid();
		// Zero when the device gives no ANDROID_ID; otherwise the absolute hash of the id, so the
		// same id always gives the same number.
		return udid == null ? 0 : Math.abs(udid.hashCode());
	}
}
