/*
 * Stand-in for the dhroid framework's activity tracker: a small replacement written for this app.
 * BaseActivity registers every activity here while it lives.
 */
package net.duohuo.dhroid.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityTack {
	private static final ActivityTack instance = new ActivityTack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTack getInstanse() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every tracked activity and the given one. */
	public void exit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
