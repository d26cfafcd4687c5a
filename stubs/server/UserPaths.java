// Stand-in for the app's REST servers (not part of the app): the user service's paths (accounts, verify codes, portraits).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.filePart;
import static server.StandInServer.find;
import static server.StandInServer.obj;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserPaths {
	/** cellphone -> the verify code sent to it */
	public static final Map<String, String> codes = new HashMap<>();
	/** portrait name -> image bytes */
	public static final Map<String, byte[]> portraits = new HashMap<>();

	public static void register(Map<String, Handler> paths) {
		codes.clear();
		portraits.clear();
		paths.put("POST user/login", (exchange, segments) -> {
			JsonObject body = body(exchange);
			JsonObject user = find("users", "userName", str(body, "userName"));
			if (user == null || !str(user, "password").equals(str(body, "password"))) {
				throw new Fail(401, "用户名或密码错误");
			}
			user.addProperty("accessKey", UUID.randomUUID().toString());
			return obj("user", shown(user), "accessKey", str(user, "accessKey"));
		});
		paths.put("POST user/register", (exchange, segments) -> {
			JsonObject user = body(exchange);
			if (find("users", "userName", str(user, "userName")) != null) {
				throw new Fail(409, "用户名已被注册");
			}
			JsonArray users = data.getAsJsonArray("users");
			user.remove("clientTag");
			user.addProperty("id", "u" + (users.size() + 1));
			user.addProperty("accessKey", UUID.randomUUID().toString());
			users.add(user);
			return shown(user);
		});
		paths.put("POST user/verifycode", (exchange, segments) -> {
			String cellphone = str(body(exchange), "cellphone");
			String code = String.format("%06d", new Random().nextInt(1000000));
			codes.put(cellphone, code);
			System.out.println("SMS to " + cellphone + ": 您的验证码是" + code);
			return obj("cellphone", cellphone);
		});
		paths.put("POST user/verifyregister", (exchange, segments) -> {
			JsonObject body = body(exchange);
			String code = codes.get(str(body, "cellphone"));
			if (code == null || !code.equals(str(body, "registerCode"))) {
				throw new Fail(400, "验证码错误");
			}
			codes.remove(str(body, "cellphone"));
			return obj("cellphone", str(body, "cellphone"));
		});
		// a UserInfo with some fields, or a ChangePasswdRequest {id, password}: both set the fields they hold
		paths.put("PUT user", (exchange, segments) -> update(body(exchange)));
		paths.put("POST user/cellphone", (exchange, segments) -> update(body(exchange)));
		paths.put("GET user/*", (exchange, segments) -> shown(user(segments[1])));
		paths.put("GET user/account/*", (exchange, segments) -> {
			JsonObject user = find("users", "userName", segments[2]);
			if (user == null) {
				throw new Fail(404, "用户不存在");
			}
			return shown(user);
		});
		paths.put("POST user/*/portrait", (exchange, segments) -> {
			JsonObject user = user(segments[1]);
			String name = segments[1] + "-" + (portraits.size() + 1);
			portraits.put(name, filePart(exchange));
			user.addProperty("portrait", name);
			return obj("portrait", name);
		});
		paths.put("GET portrait/*", (exchange, segments) -> {
			byte[] image = portraits.get(segments[1]);
			if (image == null) {
				throw new Fail(404, "头像不存在");
			}
			return image;
		});
	}

	static JsonObject user(String id) {
		JsonObject user = find("users", "id", id);
		if (user == null) {
			throw new Fail(404, "用户不存在");
		}
		return user;
	}

	static JsonObject update(JsonObject body) {
		JsonObject user = user(str(body, "id"));
		for (String key : body.keySet()) {
			user.add(key, body.get(key));
		}
		return shown(user);
	}

	/** The user as sent to clients: without the password. */
	static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}
}
