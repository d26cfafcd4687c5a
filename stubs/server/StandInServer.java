// Stand-in for the app's REST servers (not part of the app): centre, token and upgrade paths; services add theirs from XxxPaths.java.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
	/** Answers one path. Returns a JSON answer (any Gson-serialisable object), byte[] for raw bytes, or null when it has sent the answer itself. */
	public interface Handler {
		Object handle(HttpExchange x, String[] seg) throws Exception;
	}

	/** Thrown by a handler: the answer is status with {"message": message}. */
	public static class Fail extends RuntimeException {
		final int status;

		public Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static final int PORT = 18427;
	static final String BASE = "/server-ue2/rest/";
	/** The services of a city config. */
	static final String[] SERVICES = {"bus", "bike", "coach", "taxi", "user", "advert"};
	public static final Gson GSON = new Gson();
	/** "METHOD path" -> handler; a path segment "*" matches any one segment. */
	public static final Map<String, Handler> paths = new LinkedHashMap<>();
	/** Seed data, loaded at start, plus what clients created since. */
	public static JsonObject data;
	/** Issued token -> expiry time (ms). */
	public static final Map<String, Long> tokens = new HashMap<>();
	static HttpServer server;

	public static synchronized HttpServer start(int port) throws IOException {
		if (server != null) {
			return server;
		}
		try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/seed.json"))) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		tokens.clear();
		paths.clear();
		paths.put("GET city/config", (x, s) -> config(find("cities", "city", query(x).get("city"))));
		paths.put("GET city/locate", (x, s) -> locate(Double.parseDouble(query(x).get("lat")),
				Double.parseDouble(query(x).get("lng"))));
		for (String p : new String[] {"", "advert/"}) {
			paths.put("GET " + p + "timestamp", (x, s) -> obj("timestamp", System.currentTimeMillis()));
			paths.put("POST " + p + "token", (x, s) -> token(body(x)));
		}
		paths.put("GET upgrade/info", (x, s) -> data.get("upgrade"));
		BusPaths.register(paths);
		BikePaths.register(paths);
		CoachPaths.register(paths);
		TaxiPaths.register(paths);
		UserPaths.register(paths);
		AdvertPaths.register(paths);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE, StandInServer::dispatch);
		server.start();
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** This server's address as the app names it, "localhost:port". */
	public static String host() {
		return "localhost:" + server.getAddress().getPort();
	}

	static void dispatch(HttpExchange x) throws IOException {
		String[] seg = x.getRequestURI().getPath().substring(BASE.length()).split("/");
		Object out;
		int status = 200;
		try {
			Handler h = handler(x.getRequestMethod(), seg);
			if (h == null) {
				throw new Fail(404, "无此接口");
			}
			out = h.handle(x, seg);
		} catch (Fail e) {
			status = e.status;
			out = obj("message", e.getMessage());
		} catch (Exception e) {
			System.out.println(e);
			status = 400;
			out = obj("message", "请求有误");
		}
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + status);
		if (out != null) {
			send(x, status, out);
		}
		x.close();
	}

	static Handler handler(String method, String[] seg) {
		Handler h = paths.get(method + " " + String.join("/", seg));
		for (Map.Entry<String, Handler> e : paths.entrySet()) {
			String[] k = e.getKey().split("[ /]");
			boolean match = h == null && k[0].equals(method) && k.length == seg.length + 1;
			for (int i = 1; match && i < k.length; i++) {
				match = k[i].equals("*") || k[i].equals(seg[i - 1]);
			}
			if (match) {
				h = e.getValue();
			}
		}
		return h;
	}

	/** Sends status with body: byte[] as they are (type guessed), anything else as JSON. */
	public static void send(HttpExchange x, int status, Object body) throws IOException {
		byte[] b = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(UTF_8);
		String type = body instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b))
				: "application/json;charset=utf-8";
		x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
	}

	public static JsonObject body(HttpExchange x) throws IOException {
		String s = new String(x.getRequestBody().readAllBytes(), UTF_8);
		return s.isBlank() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
	}

	public static Map<String, String> query(HttpExchange x) {
		Map<String, String> m = new HashMap<>();
		String q = x.getRequestURI().getRawQuery();
		for (String kv : q == null ? new String[0] : q.split("&")) {
			String[] p = kv.split("=", 2);
			m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
		}
		return m;
	}

	/** The bytes of the file part of a multipart/form-data body. */
	public static byte[] filePart(HttpExchange x) throws IOException {
		String boundary = x.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1].split(";")[0]
				.replace("\"", "");
		byte[] b = x.getRequestBody().readAllBytes();
		String s = new String(b, ISO_8859_1);
		int file = s.indexOf("filename=");
		int start = s.indexOf("\r\n\r\n", file) + 4;
		int end = s.indexOf("\r\n--" + boundary, start);
		if (file < 0 || end < 0) {
			throw new Fail(400, "没有上传文件");
		}
		return Arrays.copyOfRange(b, start, end);
	}

	/** Whether the "token" header holds an issued, unexpired token. */
	public static boolean tokenOk(HttpExchange x) {
		Long expiry = tokens.get(x.getRequestHeaders().getFirst("token"));
		return expiry != null && expiry > System.currentTimeMillis();
	}

	/** A JSON object of key, value pairs; null values are left out. */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
			}
		}
		return o;
	}

	/** The string member key of o, or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The first object in data's array whose member key equals value, or null. */
	public static JsonObject find(String array, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(array)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject config(JsonObject city) {
		if (city == null) {
			throw new Fail(404, "该城市暂未开通服务");
		}
		JsonObject c = city.deepCopy();
		c.remove("lat");
		c.remove("lng");
		JsonObject hosts = new JsonObject();
		for (String s : SERVICES) {
			hosts.add(s, GSON.toJsonTree(List.of(host())));
		}
		c.add("hosts", hosts);
		return c;
	}

	static JsonObject locate(double lat, double lng) {
		JsonObject best = null;
		double bestDistance = 0;
		for (JsonElement e : data.getAsJsonArray("cities")) {
			JsonObject c = e.getAsJsonObject();
			double dy = c.get("lat").getAsDouble() - lat;
			double dx = (c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
			if (best == null || dx * dx + dy * dy < bestDistance) {
				best = c;
				bestDistance = dx * dx + dy * dy;
			}
		}
		return config(best);
	}

	static JsonObject token(JsonObject b) throws Exception {
		String appId = str(b, "appId");
		String sign = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
				.digest((appId + ":" + b.get("timestamp").getAsLong()).getBytes(UTF_8)));
		if (!data.getAsJsonArray("appIds").contains(GSON.toJsonTree(appId)) || !sign.equals(str(b, "sign"))) {
			throw new Fail(401, "签名错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		long seconds = data.has("tokenExpires") ? data.get("tokenExpires").getAsLong() : 3600;
		tokens.put(token, System.currentTimeMillis() + seconds * 1000);
		return obj("token", token, "expires", seconds);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stand-in server on " + host());
	}
}
