/*
 * Stand-in for the dhroid framework's entry point: a small replacement written for this app.
 */
package net.duohuo.dhroid;

import android.app.Application;

public class Dhroid {
	public static Application app;

	public static void init(Application application) {
		app = application;
	}
}
