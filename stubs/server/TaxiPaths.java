// Stand-in for the app's REST servers (not part of the app): the taxi service's passenger paths (login, drivers nearby, calls, history).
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
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class TaxiPaths {
	public static void register(Map<String, Handler> p) {
		// passenger id (query uid) -> "login" or "active"
		data.add("taxiOnline", new JsonObject());
		// seed taxiAccounts gives the cellphones whose login is refused, with the LoginState name
		p.put("POST taxi/login", (x, s) -> {
			JsonObject account = find("taxiAccounts", "cellphone", str(body(x), "cellphone"));
			String state = account == null ? "LoginSucc" : str(account, "state");
			if (account == null) {
				online().addProperty(query(x).get("uid"), "login");
			}
			return obj("state", state);
		});
		p.put("POST taxi/activate", (x, s) -> {
			online().addProperty(passenger(x), "active");
			return obj("state", "active");
		});
		p.put("POST taxi/logout", (x, s) -> {
			online().remove(passenger(x));
			return obj();
		});
		p.put("GET taxi/drivers", (x, s) -> {
			Map<String, String> q = query(x);
			double lat = Double.parseDouble(q.get("lat"));
			double lng = Double.parseDouble(q.get("lng"));
			List<JsonObject> near = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("taxiDrivers")) {
				if (distance(lat, lng, e.getAsJsonObject()) <= Double.parseDouble(q.get("radius"))) {
					near.add(e.getAsJsonObject());
				}
			}
			near.sort(Comparator.comparingDouble(d -> distance(lat, lng, d)));
			return near.subList(0, Math.min(Integer.parseInt(q.get("limit")), near.size()));
		});
		p.put("POST taxi/call", (x, s) -> {
			JsonObject call = body(x);
			JsonArray rides = data.getAsJsonArray("taxiRides");
			call.addProperty("transactionId", "t" + (rides.size() + 1));
			call.addProperty("pid", passenger(x));
			call.addProperty("udone", 0);
			call.addProperty("apptime", System.currentTimeMillis());
			rides.add(call);
			return call;
		});
		// the passenger's rides called before kuptime (ms; all when absent), newest first
		p.put("GET taxi/history", (x, s) -> {
			String uid = passenger(x);
			Map<String, String> q = query(x);
			long before = q.containsKey("kuptime") ? Long.parseLong(q.get("kuptime")) : Long.MAX_VALUE;
			List<JsonObject> rides = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("taxiRides")) {
				JsonObject r = e.getAsJsonObject();
				if (uid.equals(str(r, "pid")) && r.get("apptime").getAsLong() < before) {
					rides.add(r);
				}
			}
			rides.sort(Comparator.comparingLong((JsonObject r) -> -r.get("apptime").getAsLong()));
			return rides.subList(0, Math.min(Integer.parseInt(q.get("limit")), rides.size()));
		});
	}

	static JsonObject online() {
		return data.getAsJsonObject("taxiOnline");
	}

	/** The logged-in passenger the request names. */
	static String passenger(HttpExchange x) {
		String uid = query(x).get("uid");
		if (uid == null || !online().has(uid)) {
			throw new Fail(401, "请先登录打车服务");
		}
		return uid;
	}

	/** Metres from (lat, lng) to the object's lat/lng. */
	static double distance(double lat, double lng, JsonObject o) {
		double dLat = Math.toRadians(o.get("lat").getAsDouble() - lat);
		double dLng = Math.toRadians(o.get("lng").getAsDouble() - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(o.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
