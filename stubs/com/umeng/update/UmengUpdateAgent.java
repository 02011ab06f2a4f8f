/*
 * Stand-in for Umeng update checks, a service that can't be had here: no update is ever offered.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/**
	 * Never checks for updates, unlike Umeng, which may offer one.
	 */
	public static void update(Context context) {
	}

	public static void silentUpdate(Context context) {
	}
}
