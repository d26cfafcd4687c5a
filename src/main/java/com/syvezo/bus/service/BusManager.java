package com.syvezo.bus.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusPosition;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bus lines service: queries to the bus server, the current line with its chosen boarding and
 * alighting stations, and the lines and favourites kept on the device.
 */
public class BusManager {
	/**
	 * The preferences key of the favourites, a JSON array of objects with lineId, getOnIndex and
	 * getOffIndex.
	 */
	static final String FAVORITES = "favorites";

	private static BusManager instance;

	/**
	 * Null until a line is picked; the line screens read it with no check.
	 */
	private BusLine currentLine;
	private BusStation currentStation;
	/** Boarding (element 0) and alighting (element 1) station indexes on the current line. */
	private final List<Integer> stationIndexes = new ArrayList<Integer>();
	/** Follows the current line's buses while a listener is registered. */
	BusPoller poller;
	ResultCallback busCallback;
	/**
	 * On the main looper, so the bus poller runs on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	public static BusManager getInstance() {
		if (instance == null) {
			instance = new BusManager();
		}
		return instance;
	}

	static Type listOf(Class<?> type) {
		// The Gson type of a list of type, so answers come back as typed lists.
		return TypeToken.getParameterized(List.class, type).getType();
	}

	public BusLine getCurrentLine() {
		return currentLine;
	}

	public void setCurrentLine(BusLine line) {
		currentLine = line;
	}

	public BusStation getCurrentStation() {
		return currentStation;
	}

	public void setCurrentStation(BusStation station) {
		currentStation = station;
	}

	/** The stations within radius metres of the point, each with its lines. */
	public void queryNearbyStations(double lng, double lat, double radius, ResultCallback callback) {
		get("bus/stations/nearby?lng=" + lng + "&lat=" + lat + "&radius=" + radius,
				listOf(BusStation.class), false, callback);
	}

	/** The steps (walking or bus) of a transit plan between the places; none when there is no plan. */
	public void queryRoutePlan(PoiInfo from, PoiInfo to, ResultCallback callback) {
		get("bus/plan?fromLat=" + from.getLatE6() / 1e6 + "&fromLng=" + from.getLngE6() / 1e6 + "&toLat="
				+ to.getLatE6() / 1e6 + "&toLng=" + to.getLngE6() / 1e6, listOf(JsonObject.class), false, callback);
	}

	/** The stations chosen on the old current line no longer apply. */
	public void notifyLineChanged() {
		// Cleared in place, because getStationIndexes hands out this very list.
		stationIndexes.clear();
	}

	public List<Integer> getStationIndexes() {
		// The live list, not a copy; changes show up in every holder.
		return stationIndexes;
	}

	/** The index of the station named stationName on line, or -1. */
	public int indexOfStation(BusLine line, String stationName) {
		List<BusStation> stations = line.getStations();
		for (int i = 0; i < stations.size(); i++) {
			// The first match wins, so a name that appears twice on a line gives its earlier
			// index.
			if (stations.get(i).getStationName().equals(stationName)) {
				return i;
			}
		}
		return -1;
	}

	/** Lines of the current city whose name holds keyword, a page at a time (pages from 0). */
	public void queryLines(String keyword, int page, int pageSize, ResultCallback callback)
			throws UnsupportedEncodingException {
		get("bus/lines?area=" + AppConfig.getInstance().getArea() + "&keyword="
				+ URLEncoder.encode(keyword, "UTF-8") + "&page=" + page + "&size=" + pageSize,
				listOf(BusLine.class), false, callback);
	}

	public void getLineDetail(String lineId, ResultCallback callback) {
		get("bus/line/" + lineId, BusLine.class, false, callback);
	}

	/** The same line in the other direction. */
	public void queryReverseLine(String lineId, ResultCallback callback) {
		get("bus/line/" + lineId + "/reverse", BusLine.class, false, callback);
	}

	public void submitComplaint(double lat, double lng, String lineId, String description,
			ResultCallback callback) {
		// post adds the user's id.
		post("bus/complaint", JsonObject.class, callback, "lat", lat, "lng", lng, "lineId", lineId,
				"description", description);
	}

	/** Saves a favourite on the server and, once saved, on the device. */
	public void addBusFavorite(String name, BusLine line, int getOnIndex, int getOffIndex,
			ResultCallback callback) {
		// The favourite reaches the device store only through StoreCallback, after the server
		// answers.
		post("bus/favorite", JsonObject.class, new StoreCallback(this, FAVORITES, true, callback),
				"name", name, "lineId", line.getId(), "getOnIndex", getOnIndex, "getOffIndex",
				getOffIndex);
	}

	/** Takes the stations of the user's favourite of line as the chosen ones; false if it is none. */
	public boolean loadFavoriteStations(BusLine line) {
		// Cleared first, so a line with no favourite leaves no station chosen.
		stationIndexes.clear();
		for (JsonElement e : stored(FAVORITES)) {
			JsonObject favorite = e.getAsJsonObject();
			// The first favourite of the line wins. Boarding is added before alighting, matching
			// elements 0 and 1.
			if (line.getId().equals(favorite.get("lineId").getAsString())) {
				stationIndexes.add(favorite.get("getOnIndex").getAsInt());
				stationIndexes.add(favorite.get("getOffIndex").getAsInt());
				return true;
			}
		}
		return false;
	}

	/** Puts line first among the city's recent lines, ten at most. */
	public void saveRecentLine(BusLine line) {
		// One list per city: the key ends with the area.
		String key = "recent" + AppConfig.getInstance().getArea();
		JsonArray recent = new JsonArray();
		// The new line goes first. Up to nine others follow, and its earlier copy is skipped, so
		// it moves to the front with no duplicate. With A to J stored, saving C gives C, A, B, D
		// to J.
		recent.add(JsonParser.parseString(JsonUtils.toJson(line)));
		for (JsonElement e : stored(key)) {
			if (recent.size() < 10 && !line.getId().equals(e.getAsJsonObject().get("id").getAsString())) {
				recent.add(e);
			}
		}
		prefs().edit().putString(key, recent.toString()).apply();
	}

	/** The lines to offer before a search: the recent ones, then the city's other lines. */
	public List<BusLine> getKnownLines() {
		List<BusLine> lines = new ArrayList<BusLine>();
		Set<String> ids = new HashSet<String>();
		// Recent lines come first, and the id set drops a line's later copies, so a recent line
		// keeps its place at the front.
		for (String key : new String[] { "recent", "lines" }) {
			List<BusLine> kept = JsonUtils.fromJson(stored(key + AppConfig.getInstance().getArea())
					.toString(), listOf(BusLine.class));
			for (BusLine line : kept) {
				if (ids.add(line.getId())) {
					lines.add(line);
				}
			}
		}
		return lines;
	}

	public void queryBulletins(ResultCallback callback) {
		get("bus/bulletins?area=" + AppConfig.getInstance().getArea(),
				listOf(Map.class), false, callback);
	}

	/** The user's proposals, newest first. */
	public void queryProposals(ResultCallback callback) {
		get("bus/proposals?userId=" + UserUtils.getInstance().getCurrentUser().getId(),
				listOf(BusProposal.class), false, callback);
	}

	/** The reply texts of a proposal. */
	public void queryProposalReplies(String proposalId, ResultCallback callback) {
		get("bus/proposal/" + proposalId + "/replies", listOf(String.class), false, callback);
	}

	public void submitProposal(String title, String content, ResultCallback callback) {
		post("bus/proposal", BusProposal.class, callback, "title", title, "content", content);
	}

	/** Starts following the current line's buses; each answer goes to the bus callback. */
	public void registerListener() {
		// Unregistering first keeps a single poller, so registering twice doesn't double the
		// queries.
		unregisterListener();
		poller = new BusPoller(this);
		handler.post(poller);
	}

	public void unregisterListener() {
		if (poller != null) {
			// Drops the poller's pending run from the handler.
			handler.removeCallbacks(poller);
			poller = null;
		}
	}

	/** Takes the callback for the buses; while following, they are asked for again at once. */
	public void setBusCallback(ResultCallback callback) {
		busCallback = callback;
		// Registering again asks for the buses at once, so the new callback needn't wait. Nothing
		// happens when not following or when the callback is null.
		if (poller != null && callback != null) {
			registerListener();
		}
	}

	/**
	 * The current line must be set.
	 */
	void followBuses(BusPoller poller) {
		get("bus/line/" + currentLine.getId() + "/buses", listOf(BusPosition.class), false, poller);
	}

	SharedPreferences prefs() {
		return WaybookApp.getInstance().getSharedPreferences("bus", Context.MODE_PRIVATE);
	}

	JsonArray stored(String key) {
		// With nothing stored, this reads as an empty array.
		return JsonParser.parseString(prefs().getString(key, "[]")).getAsJsonArray();
	}

	void get(String path, Type type, boolean sync, ResultCallback callback) {
		// Every caller here passes sync false.
		HttpClient.get(url(path), new ResultHandler(type, sync, callback));
	}

	/** Posts the key, value pairs and the user's id. */
	private void post(String path, Type type, ResultCallback callback, Object... kv) {
		Map<String, Object> body = new HashMap<String, Object>();
		// kv alternates key and value, so its length must be even and each key a String.
		for (int i = 0; i < kv.length; i += 2) {
			body.put((String) kv[i], kv[i + 1]);
		}
		// Put last, so it replaces any "userId" given among the pairs.
		body.put("userId", UserUtils.getInstance().getCurrentUser().getId());
		HttpClient.postJson(url(path), body, new ResultHandler(type, false, callback));
	}

	private static String url(String path) {
		// Every bus query goes to the bus server's base URL.
		return HttpClient.buildUrl(AppConfig.getInstance().getServerUrl("bus", 0), path);
	}
}
