/*
 * Stand-in for the dhroid framework's field binding: a small replacement written for this app.
 */
package net.duohuo.dhroid.adapter;

import android.view.View;

public class FieldMap {
	final String key;
	final int refId;

	/** Shows the row's value under key in the item view's view of id refId. */
	public FieldMap(String key, int refId) {
		this.key = key;
		this.refId = refId;
	}

	/** The value shown for the row: its value under key unless a subclass changes it. */
	public Object fix(View itemV, Integer po, Object o, Object jo) {
		return o;
	}
}
