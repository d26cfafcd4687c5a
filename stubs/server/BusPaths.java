// Stand-in for the app's REST servers (not part of the app): the bus service's paths (lines, buses, complaints, favourites, bulletins, proposals, nearby stations, transit plans).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.distance;
import static server.StandInServer.find;
import static server.StandInServer.having;
import static server.StandInServer.obj;
import static server.StandInServer.query;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class BusPaths {
	/** Seconds a bus takes from one station to the next. */
	static final int LEG = 120;
	/** Metres a plan walks at most to or from a station. */
	static final int WALK = 1000;

	public static void register(Map<String, Handler> paths) {
		// a line's id is the seed line's id, "-" and its direction: 0 as the seed lists the stations, 1 back
		paths.put("GET bus/lines", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement element : data.getAsJsonArray("busLines")) {
				JsonObject line = element.getAsJsonObject();
				if (str(line, "area").equals(query.get("area")) && str(line, "lineName").contains(query.get("keyword"))) {
					found.add(summary(line, 0));
				}
			}
			found.sort(Comparator.comparing((JsonObject line) -> str(line, "lineName").length())
					.thenComparing(line -> str(line, "lineName")));
			int size = Integer.parseInt(query.get("size"));
			int from = Math.min(Integer.parseInt(query.get("page")) * size, found.size());
			return found.subList(from, Math.min(from + size, found.size()));
		});
		paths.put("GET bus/line/*", (exchange, segments) -> detail(segments[2]));
		paths.put("GET bus/line/*/reverse", (exchange, segments) -> detail(segments[2].substring(0, segments[2].length() - 1)
				+ (1 - dir(segments[2]))));
		paths.put("GET bus/line/*/buses", (exchange, segments) -> buses(segments[2]));
		paths.put("POST bus/complaint", (exchange, segments) -> {
			JsonObject body = body(exchange);
			line(str(body, "lineId"));
			if (str(body, "description") == null || str(body, "description").isBlank()) {
				throw new Fail(400, "纠错内容不能为空");
			}
			return add("busComplaints", "c", body);
		});
		paths.put("POST bus/favorite", (exchange, segments) -> {
			JsonObject body = body(exchange);
			int stations = stations(line(str(body, "lineId")), dir(str(body, "lineId"))).size();
			int on = body.get("getOnIndex").getAsInt();
			int off = body.get("getOffIndex").getAsInt();
			if (str(body, "name") == null || str(body, "name").isBlank()) {
				throw new Fail(400, "收藏名称不能为空");
			}
			if (on < 0 || on >= off || off >= stations) {
				throw new Fail(400, "上车站必须在下车站之前");
			}
			return add("busFavorites", "f", body);
		});
		paths.put("GET bus/favorites", (exchange, segments) -> having("busFavorites", "userId", query(exchange).get("userId")));
		paths.put("GET bus/bulletins", (exchange, segments) -> having("busBulletins", "area", query(exchange).get("area")));
		paths.put("GET bus/proposals", (exchange, segments) -> {
			List<JsonObject> mine = having("busProposals", "userId", query(exchange).get("userId"));
			mine.sort(Comparator.comparing((JsonObject proposal) -> -proposal.get("updateTime").getAsLong()));
			return mine;
		});
		paths.put("POST bus/proposal", (exchange, segments) -> {
			JsonObject body = body(exchange);
			if (str(body, "title") == null || str(body, "title").isBlank()) {
				throw new Fail(400, "标题不能为空");
			}
			body.addProperty("updateTime", System.currentTimeMillis());
			body.add("replies", new JsonArray());
			return add("busProposals", "p", body);
		});
		paths.put("GET bus/stations/nearby", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			double lat = Double.parseDouble(query.get("lat"));
			double lng = Double.parseDouble(query.get("lng"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement element : data.getAsJsonArray("busStations")) {
				if (distance(element.getAsJsonObject(), lat, lng) <= Double.parseDouble(query.get("radius"))) {
					JsonObject station = element.getAsJsonObject().deepCopy();
					station.add("busLineList", linesAt(station.get("id"), null));
					found.add(station);
				}
			}
			return found;
		});
		// walk to a station of a line that also stops near the end, ride, walk: the least walking; none is an empty plan
		paths.put("GET bus/plan", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			double fromLat = Double.parseDouble(query.get("fromLat"));
			double fromLng = Double.parseDouble(query.get("fromLng"));
			double toLat = Double.parseDouble(query.get("toLat"));
			double toLng = Double.parseDouble(query.get("toLng"));
			List<JsonObject> plan = new ArrayList<>();
			double least = 2 * WALK;
			for (JsonElement element : data.getAsJsonArray("busLines")) {
				for (int dir = 0; dir < 2; dir++) {
					List<JsonObject> stations = stations(element.getAsJsonObject(), dir);
					for (int i = 0; i < stations.size(); i++) {
						double walkBefore = distance(stations.get(i), fromLat, fromLng);
						for (int j = i + 1; j < stations.size(); j++) {
							double walkAfter = distance(stations.get(j), toLat, toLng);
							if (walkBefore <= WALK && walkAfter <= WALK && walkBefore + walkAfter < least) {
								least = walkBefore + walkAfter;
								String from = str(stations.get(i), "stationName");
								String to = str(stations.get(j), "stationName");
								plan = List.of(obj("type", "walking", "meters", Math.round(walkBefore), "to", from),
										obj("type", "bus", "lineId", str(element.getAsJsonObject(), "id") + "-" + dir, "lineName",
												str(element.getAsJsonObject(), "lineName"), "from", from, "to", to, "stops", j - i),
										obj("type", "walking", "meters", Math.round(walkAfter)));
							}
						}
					}
				}
			}
			return plan;
		});
		paths.put("GET bus/proposal/*/replies", (exchange, segments) -> {
			JsonObject proposal = find("busProposals", "id", segments[2]);
			if (proposal == null) {
				throw new Fail(404, "建议不存在");
			}
			return proposal.get("replies");
		});
	}

	static int dir(String id) {
		return id.endsWith("-1") ? 1 : 0;
	}

	/** The seed line of a line id. */
	static JsonObject line(String id) {
		JsonObject line = id == null || !id.matches(".+-[01]") ? null
				: find("busLines", "id", id.substring(0, id.length() - 2));
		if (line == null) {
			throw new Fail(404, "线路不存在");
		}
		return line;
	}

	/** The seed stations of line in riding order. */
	static List<JsonObject> stations(JsonObject line, int dir) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement id : line.getAsJsonArray("stations")) {
			list.add(find("busStations", "id", id.getAsString()));
		}
		if (dir == 1) {
			Collections.reverse(list);
		}
		return list;
	}

	static JsonObject summary(JsonObject line, int dir) {
		List<JsonObject> stations = stations(line, dir);
		return obj("id", str(line, "id") + "-" + dir, "lineName", str(line, "lineName"), "startStationName",
				str(stations.get(0), "stationName"), "endStationName", str(stations.get(stations.size() - 1), "stationName"));
	}

	/** The line with its stations, each with the other lines that stop there. */
	static JsonObject detail(String id) {
		JsonObject line = line(id);
		JsonObject detail = summary(line, dir(id));
		JsonArray stations = new JsonArray();
		for (JsonObject station : stations(line, dir(id))) {
			JsonObject copy = station.deepCopy();
			copy.add("busLineList", linesAt(station.get("id"), line));
			stations.add(copy);
		}
		detail.add("stations", stations);
		return detail;
	}

	/** The lines that stop at the station, but except (null for none). */
	static JsonArray linesAt(JsonElement stationId, JsonObject except) {
		JsonArray lines = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("busLines")) {
			if (element != except && element.getAsJsonObject().getAsJsonArray("stations").contains(stationId)) {
				lines.add(summary(element.getAsJsonObject(), 0));
			}
		}
		return lines;
	}

	/** Three buses evenly apart going round the line, each leg taking LEG seconds, placed by the clock. */
	static List<JsonObject> buses(String id) {
		JsonObject line = line(id);
		List<JsonObject> stations = stations(line, dir(id));
		long cycle = (stations.size() - 1) * LEG;
		List<JsonObject> buses = new ArrayList<>();
		for (int k = 0; k < 3; k++) {
			long time = (System.currentTimeMillis() / 1000 + k * cycle / 3) % cycle;
			int i = (int) (time / LEG);
			double left = 1 - (time % LEG) / (double) LEG;
			JsonObject station = stations.get(i);
			JsonObject next = stations.get(i + 1);
			// a bus just off a station is still at it
			long meters = left > 0.9 ? 0
					: Math.round(distance(station, next.get("lat").getAsDouble(), next.get("lng").getAsDouble()) * left);
			buses.add(obj("plate", str(line, "plate") + dir(id) + (k + 1), "stationIndex", i, "meters", meters));
		}
		return buses;
	}

	/** Stores object in data's array with a new id (prefix and number). */
	static JsonObject add(String array, String prefix, JsonObject object) {
		JsonArray stored = data.getAsJsonArray(array);
		object.addProperty("id", prefix + (stored.size() + 1));
		stored.add(object);
		return object;
	}
}
