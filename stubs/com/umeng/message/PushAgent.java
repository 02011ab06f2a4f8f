/*
 * Stand-in for Umeng push, a service that can't be had here: no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	/**
	 * Turns nothing on, unlike Umeng, which enables push.
	 */
	public void enable() {
	}

	public void onAppStart() {
	}
}
