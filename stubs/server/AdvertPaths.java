// Stand-in for the app's REST servers (not part of the app): the advert service's paths (advert list, browse and click records).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.query;
import static server.StandInServer.str;

import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;

class AdvertPaths {
	public static void register(Map<String, Handler> p) {
		data.add("advertBrowse", new JsonArray());
		data.add("advertClick", new JsonArray());
		p.put("GET advert/list", (x, s) -> {
			String area = query(x).get("area");
			JsonArray list = new JsonArray();
			for (JsonElement a : data.getAsJsonArray("adverts")) {
				if (area == null || area.equals(str(a.getAsJsonObject(), "area"))) {
					list.add(a);
				}
			}
			return list;
		});
		p.put("POST advert/browse", (x, s) -> store("advertBrowse", x));
		p.put("POST advert/click", (x, s) -> store("advertClick", x));
	}

	/** Keeps a record as sent; answers with the number kept so far. */
	private static Object store(String key, com.sun.net.httpserver.HttpExchange x) throws Exception {
		JsonArray records = data.getAsJsonArray(key);
		records.add(body(x));
		return records.size();
	}
}
