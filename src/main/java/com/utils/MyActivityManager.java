/*
 * Keeps two static lists, one of activities and one of views, shared process-wide.
 */
package com.utils;

import android.view.View;

import java.util.ArrayList;

import net.duohuo.dhroid.activity.BaseActivity;

public class MyActivityManager {

    public static ArrayList<BaseActivity> activityStack = new ArrayList<BaseActivity>();
    public static ArrayList<View> activityofHomeStack = new ArrayList<View>();

}
