/*
 * Stand-in for the dhroid framework's network helper: a small replacement written for this app.
 */
package net.duohuo.dhroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.duohuo.dhroid.Dhroid;

public class NetworkUtils {
	/** Whether the application's ConnectivityManager reports a connected network. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) Dhroid.app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
