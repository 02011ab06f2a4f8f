package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录信息等保存在应用私有的 userInfo 文件中
 */
public class BaseUtils {
	/**
	 * All keys share the one private file named by FILE.
	 */
	private static final String FILE = "userInfo";

	/** The stored value of key, or null where none is stored. */
	public static String getSharedPreferences(String key, Context context) {
		return prefs(context).getString(key, null);
	}

	public static void setSharedPreferences(String key, String value, Context context) {
		// commit() writes before it returns, unlike apply().
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}
