/*
 * Builds coach service requests and hands each one to HttpClient with a response handler that
 * turns the reply into a call on the caller's ResultCallback. Station and ticket requests fill a
 * URL built from the configured coach server address plus a path. The route and paged ticket
 * requests format fixed URL templates directly. findCityCode works separately: it reads a bundled
 * raw city JSON text and finds a city's codes by matching patterns, without parsing the JSON.
 */
package com.syvezo.coach;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

public class CoachApi {

	private static AppConfig config = AppConfig.getInstance();

	public static void loadStations(String cityCode, ResultCallback callback) {
		// cityCode fills the template's single format placeholder; the type token tells the
		// handler which generic list type to deserialize.
		String url = String.format(HttpClient.buildUrl(config.getServerUrl("coach", 0), ApiUrls.STATIONS_URL), cityCode);
		Type type = new CityListTypeToken().getType();
		HttpClient.get(url, new CityListResponseHandler(type, callback));
	}

	public static void queryTickets(String startStationId, String endStationId, String startDate,
			ResultCallback callback) {
		String url = String.format(HttpClient.buildUrl(config.getServerUrl("coach", 0), ApiUrls.TICKETS_URL), startStationId, endStationId, startDate);
		Type type = new TicketListTypeToken().getType();
		HttpClient.get(url, new TicketListResponseHandler(type, callback));
	}

	private static void loadCities(ResultCallback callback) {
		HttpClient.get(ApiUrls.CITIES_URL, new CityResultHandler(callback));
	}

	public static void queryRoute(String startStationId, String endStationId, ResultCallback callback) {
		// The start station id is also given to the handler as well as being placed in the URL.
		HttpClient.get(String.format(ApiUrls.ROUTE_URL, startStationId, endStationId), new RouteResultHandler(startStationId,
				callback));
	}

	public static void queryTicketPage(String startStationId, String endStationId, String startDate, int pageIndex,
			ResultCallback callback) {
		// pageIndex goes into the URL and to the handler, so the handler knows which page it
		// received.
		HttpClient.get(String.format(ApiUrls.TICKET_PAGE_URL, startStationId, endStationId, startDate, pageIndex),
				new TicketPageHandler(callback, pageIndex));
	}

	public static void queryTicketPageByRoute(String startStationId, String endStationId, String startDate,
			String route, int pageIndex, ResultCallback callback) {
		// The template is filled in the order start station, start date, end station, route, page,
		// which is not the parameter order.
		HttpClient.get(String.format(ApiUrls.TICKET_PAGE_BY_ROUTE_URL, startStationId, startDate, endStationId, route, pageIndex),
				new TicketPageByRouteHandler(callback, pageIndex));
	}

	/**
	 * 通过城市名称查找城市区号和城市编号
	 * 
	 * @param cityName 城市名称
	 * @return 城市区号、城市编号
	 */
	static List<String> findCityCode(String cityName) {
		// Returns an empty list when no entry matches; otherwise it returns two entries, the
		// matched entry's value first and then the value of its parent entry.
		List<String> codes = new ArrayList<String>();
		String cityJson = ToastUtils.readRawText(R.raw.coach_city);
		// Matches an exact {"value":"digits","label":"name"} object with no spaces; Pattern.quote
		// keeps the name literal, and String.valueOf turns a null name into the text "null".
		Pattern pattern = Pattern.compile("\\{\"value\":\"(\\d+)\",\"label\":\"" + Pattern.quote(String.valueOf(cityName)) + "\"\\}");
		Matcher matcher = pattern.matcher(cityJson);
		if (matcher.find()) {
			String phoneCode = matcher.group(1);
			// The first occurrence of the matched text is the match itself, because find stops at
			// the first match, so subStr is everything before it.
			String subStr = cityJson.substring(0, cityJson.indexOf(matcher.group()));
			int st = subStr.lastIndexOf("options");
			// This expects the match to sit inside a parent's "options" array. It finds the
			// parent's "value" key before that array, skips the colon and opening quote (q + 2),
			// and reads up to the next quote. For example, in
			// {"value":"12","options":[{"value":"345","label":"X"}]} it yields 345, then 12.
			int q = subStr.substring(0, st).lastIndexOf("value");
			q = cityJson.indexOf(":", q);
			st = cityJson.indexOf("\"", q + 2);
			String cityCode = cityJson.substring(q + 2, st);
			codes.add(phoneCode);
			codes.add(cityCode);
		}
		return codes;
	}
}
