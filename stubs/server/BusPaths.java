// Stand-in for the app's REST servers (not part of the app): the bus service's paths (lines, buses, complaints, favourites, bulletins, proposals, nearby stations, transit plans).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.find;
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

	public static void register(Map<String, Handler> p) {
		// a line's id is the seed line's id, "-" and its direction: 0 as the seed lists the stations, 1 back
		p.put("GET bus/lines", (x, s) -> {
			Map<String, String> q = query(x);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("busLines")) {
				JsonObject l = e.getAsJsonObject();
				if (str(l, "area").equals(q.get("area")) && str(l, "lineName").contains(q.get("keyword"))) {
					found.add(summary(l, 0));
				}
			}
			found.sort(Comparator.comparing((JsonObject l) -> str(l, "lineName").length())
					.thenComparing(l -> str(l, "lineName")));
			int size = Integer.parseInt(q.get("size"));
			int from = Math.min(Integer.parseInt(q.get("page")) * size, found.size());
			return found.subList(from, Math.min(from + size, found.size()));
		});
		p.put("GET bus/line/*", (x, s) -> detail(s[2]));
		p.put("GET bus/line/*/reverse", (x, s) -> detail(s[2].substring(0, s[2].length() - 1) + (1 - dir(s[2]))));
		p.put("GET bus/line/*/buses", (x, s) -> buses(s[2]));
		p.put("POST bus/complaint", (x, s) -> {
			JsonObject b = body(x);
			line(str(b, "lineId"));
			if (str(b, "description") == null || str(b, "description").isBlank()) {
				throw new Fail(400, "纠错内容不能为空");
			}
			return add("busComplaints", "c", b);
		});
		p.put("POST bus/favorite", (x, s) -> {
			JsonObject b = body(x);
			int stations = stations(line(str(b, "lineId")), dir(str(b, "lineId"))).size();
			int on = b.get("getOnIndex").getAsInt();
			int off = b.get("getOffIndex").getAsInt();
			if (str(b, "name") == null || str(b, "name").isBlank()) {
				throw new Fail(400, "收藏名称不能为空");
			}
			if (on < 0 || on >= off || off >= stations) {
				throw new Fail(400, "上车站必须在下车站之前");
			}
			return add("busFavorites", "f", b);
		});
		p.put("GET bus/favorites", (x, s) -> having("busFavorites", "userId", query(x).get("userId")));
		p.put("GET bus/bulletins", (x, s) -> having("busBulletins", "area", query(x).get("area")));
		p.put("GET bus/proposals", (x, s) -> {
			List<JsonObject> mine = having("busProposals", "userId", query(x).get("userId"));
			mine.sort(Comparator.comparing((JsonObject o) -> -o.get("updateTime").getAsLong()));
			return mine;
		});
		p.put("POST bus/proposal", (x, s) -> {
			JsonObject b = body(x);
			if (str(b, "title") == null || str(b, "title").isBlank()) {
				throw new Fail(400, "标题不能为空");
			}
			b.addProperty("updateTime", System.currentTimeMillis());
			b.add("replies", new JsonArray());
			return add("busProposals", "p", b);
		});
		p.put("GET bus/stations/nearby", (x, s) -> {
			Map<String, String> q = query(x);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("busStations")) {
				JsonObject st = e.getAsJsonObject().deepCopy();
				if (meters(st, q.get("lat"), q.get("lng")) <= Double.parseDouble(q.get("radius"))) {
					st.add("busLineList", linesAt(st.get("id"), null));
					found.add(st);
				}
			}
			return found;
		});
		// walk to a station of a line that also stops near the end, ride, walk: the least walking; none is an empty plan
		p.put("GET bus/plan", (x, s) -> {
			Map<String, String> q = query(x);
			List<JsonObject> plan = new ArrayList<>();
			double least = 2 * WALK;
			for (JsonElement e : data.getAsJsonArray("busLines")) {
				for (int dir = 0; dir < 2; dir++) {
					List<JsonObject> st = stations(e.getAsJsonObject(), dir);
					for (int i = 0; i < st.size(); i++) {
						for (int j = i + 1; j < st.size(); j++) {
							double a = meters(st.get(i), q.get("fromLat"), q.get("fromLng"));
							double b = meters(st.get(j), q.get("toLat"), q.get("toLng"));
							if (a <= WALK && b <= WALK && a + b < least) {
								least = a + b;
								String from = str(st.get(i), "stationName");
								String to = str(st.get(j), "stationName");
								plan = List.of(obj("type", "walking", "meters", Math.round(a), "to", from),
										obj("type", "bus", "lineId", str(e.getAsJsonObject(), "id") + "-" + dir, "lineName",
												str(e.getAsJsonObject(), "lineName"), "from", from, "to", to, "stops", j - i),
										obj("type", "walking", "meters", Math.round(b)));
							}
						}
					}
				}
			}
			return plan;
		});
		p.put("GET bus/proposal/*/replies", (x, s) -> {
			JsonObject proposal = find("busProposals", "id", s[2]);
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
		JsonObject l = id == null || !id.matches(".+-[01]") ? null
				: find("busLines", "id", id.substring(0, id.length() - 2));
		if (l == null) {
			throw new Fail(404, "线路不存在");
		}
		return l;
	}

	/** The seed stations of l in riding order. */
	static List<JsonObject> stations(JsonObject l, int dir) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement id : l.getAsJsonArray("stations")) {
			list.add(find("busStations", "id", id.getAsString()));
		}
		if (dir == 1) {
			Collections.reverse(list);
		}
		return list;
	}

	static JsonObject summary(JsonObject l, int dir) {
		List<JsonObject> st = stations(l, dir);
		return obj("id", str(l, "id") + "-" + dir, "lineName", str(l, "lineName"), "startStationName",
				str(st.get(0), "stationName"), "endStationName", str(st.get(st.size() - 1), "stationName"));
	}

	/** The line with its stations, each with the other lines that stop there. */
	static JsonObject detail(String id) {
		JsonObject l = line(id);
		JsonObject d = summary(l, dir(id));
		JsonArray stations = new JsonArray();
		for (JsonObject st : stations(l, dir(id))) {
			JsonObject station = st.deepCopy();
			station.add("busLineList", linesAt(st.get("id"), l));
			stations.add(station);
		}
		d.add("stations", stations);
		return d;
	}

	/** The lines that stop at the station, but except (null for none). */
	static JsonArray linesAt(JsonElement stationId, JsonObject except) {
		JsonArray lines = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("busLines")) {
			if (e != except && e.getAsJsonObject().getAsJsonArray("stations").contains(stationId)) {
				lines.add(summary(e.getAsJsonObject(), 0));
			}
		}
		return lines;
	}

	/** Metres from the station to the point (degrees as text). */
	static double meters(JsonObject st, String lat, String lng) {
		double dy = st.get("lat").getAsDouble() - Double.parseDouble(lat);
		double dx = (st.get("lng").getAsDouble() - Double.parseDouble(lng)) * Math.cos(Math.toRadians(Double.parseDouble(lat)));
		return 111320 * Math.hypot(dx, dy);
	}

	/** Three buses evenly apart going round the line, each leg taking LEG seconds, placed by the clock. */
	static List<JsonObject> buses(String id) {
		JsonObject l = line(id);
		List<JsonObject> st = stations(l, dir(id));
		long cycle = (st.size() - 1) * LEG;
		List<JsonObject> buses = new ArrayList<>();
		for (int k = 0; k < 3; k++) {
			long t = (System.currentTimeMillis() / 1000 + k * cycle / 3) % cycle;
			int i = (int) (t / LEG);
			double left = 1 - (t % LEG) / (double) LEG;
			JsonObject a = st.get(i);
			JsonObject b = st.get(i + 1);
			double dy = b.get("lat").getAsDouble() - a.get("lat").getAsDouble();
			double dx = (b.get("lng").getAsDouble() - a.get("lng").getAsDouble())
					* Math.cos(Math.toRadians(a.get("lat").getAsDouble()));
			// a bus just off a station is still at it
			long meters = left > 0.9 ? 0 : Math.round(111320 * Math.hypot(dx, dy) * left);
			buses.add(obj("plate", str(l, "plate") + dir(id) + (k + 1), "stationIndex", i, "meters", meters));
		}
		return buses;
	}

	static List<JsonObject> having(String array, String key, String value) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(array)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** Stores o in data's array with a new id (prefix and number). */
	static JsonObject add(String array, String prefix, JsonObject o) {
		JsonArray a = data.getAsJsonArray(array);
		o.addProperty("id", prefix + (a.size() + 1));
		a.add(o);
		return o;
	}
}
