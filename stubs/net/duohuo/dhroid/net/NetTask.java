/*
 * Stand-in for the dhroid framework's request callback: a small replacement written for this app.
 */
package net.duohuo.dhroid.net;

import android.content.Context;

public abstract class NetTask {
	final Context context;

	public NetTask(Context context) {
		this.context = context;
	}

	/** Called on the main thread with the reply. */
	public abstract void doInUI(Response response, Integer transfer);
}
