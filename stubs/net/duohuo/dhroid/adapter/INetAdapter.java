/*
 * Stand-in for the dhroid framework's network adapter type: a small replacement written for this
 * app.
 */
package net.duohuo.dhroid.adapter;

import net.duohuo.dhroid.net.Response;

public interface INetAdapter {
	interface LoadSuccessCallBack {
		void callBack(Response r);
	}
}
