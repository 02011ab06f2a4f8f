/*
 * Stand-in for the dhroid framework's reply: a small replacement written for this app.
 */
package net.duohuo.dhroid.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Response {
	/** The reply's "code", or null where it has none. */
	public String code;
	private JSONObject json;

	Response(String body) {
		try {
			json = new JSONObject(body);
			code = JSONUtil.getString(json, "code");
		} catch (JSONException e) {
			json = null;
		}
	}

	public JSONObject jSON() {
		return json;
	}

	/** Whether the request went through and its body parsed. */
	public boolean isSuccess() {
		return json != null;
	}

	/**
	 * A bean of the type per element of the reply's array under key, its fields set from the
	 * element's values of the same names; null where the reply has no such array.
	 */
	public <T> List<T> listFrom(Class<T> type, String key) {
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject element = array.getJSONObject(i);
				T bean = type.getDeclaredConstructor().newInstance();
				for (Field field : type.getDeclaredFields()) {
					Object value = element.opt(field.getName());
					if (value == null || value == JSONObject.NULL) {
						continue;
					}
					field.setAccessible(true);
					field.set(bean, field.getType() == String.class ? value.toString() : value);
				}
				list.add(bean);
			}
		} catch (JSONException | ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot read " + key + " as " + type.getName(), e);
		}
		return list;
	}
}
