// Stand-in for the Baidu SDK (not part of the app): reads the stand-ins' data file baidu.json beside it.
package com.baidu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StandInData {
	public static JsonObject read() {
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/com/baidu/baidu.json"))) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("no stubs/com/baidu/baidu.json", e);
		}
	}
}
