/*
 * Stand-in for Umeng push registration, a service that can't be had here: the device is never
 * registered, so it has no id.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
