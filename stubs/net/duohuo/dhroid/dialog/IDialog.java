/*
 * Stand-in for the dhroid framework's dialog service: a small replacement written for this app,
 * with the members that DhNet calls. The app binds its implementation in the IoC container.
 */
package net.duohuo.dhroid.dialog;

import android.app.Dialog;
import android.content.Context;

public interface IDialog {
	void showToastShort(Context context, String msg);

	Dialog showProgressDialog(Context context, String msg);
}
