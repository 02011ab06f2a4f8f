/*
 * Stand-in for the dhroid framework's JSON helpers: a small replacement written for this app.
 * Every method takes a null object as an empty one.
 */
package net.duohuo.dhroid.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONUtil {

	/** The value under key as a string; null where it is missing or null. */
	public static String getString(JSONObject jo, String key) {
		if (jo == null || jo.isNull(key)) {
			return null;
		}
		return jo.opt(key).toString();
	}

	/** The value under key as a string; "" where it is missing or null. */
	public static String getStringNoEmpty(JSONObject jo, String key) {
		String value = getString(jo, key);
		return value == null ? "" : value;
	}

	public static JSONObject getJSONObject(JSONObject jo, String key) {
		return jo == null ? null : jo.optJSONObject(key);
	}

	public static JSONObject getJSONObjectAt(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	/** The object's values by key, JSON null as null; empty for a null object. */
	public static Map<String, Object> jsonToMap(JSONObject jo) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (jo == null) {
			return map;
		}
		for (Iterator<String> keys = jo.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = jo.opt(key);
			map.put(key, value == JSONObject.NULL ? null : value);
		}
		return map;
	}
}
