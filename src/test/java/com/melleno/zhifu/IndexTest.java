/*
 * Checks IndexActivity's bottom tabs, double-back exit and the "FinishApp" broadcast after logging
 * in as shop01. Each tab must embed its own screen and be the only tab marked selected. A first
 * back shows a toast; a second one finishes both IndexActivity and the embedded home screen.
 * Sending the broadcast must finish IndexActivity.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.melleno.zhifu.activity.AboutActivity;
import com.melleno.zhifu.activity.HomeActivity;
import com.melleno.zhifu.activity.IndexActivity;
import com.melleno.zhifu.activity.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IndexTest extends AppTestBase {

	/**
	 * The three bottom tabs in order: home, user, about.
	 */
	private static final int[] TABS = { R.id.bottom_home_layout_ly, R.id.bottom_style_layout_ly,
			R.id.bottom_cam_layout_ly };

	/**
	 * Passes only when the chosen tab is selected and every other tab is not.
	 */
	private static void assertSelected(IndexActivity index, int chosen) {
		for (int tab : TABS) {
			assertEquals(tab == chosen, index.findViewById(tab).isSelected());
		}
	}

	@Test
	public void tabsEmbedTheirScreensAndShowWhichIsChosen() throws Exception {
		IndexActivity index = login("shop01", "123456");
		assertSelected(index, R.id.bottom_home_layout_ly);
		assertEquals(UserActivity.class, tab(index, R.id.bottom_style_layout_ly).getClass());
		assertSelected(index, R.id.bottom_style_layout_ly);
		assertEquals(AboutActivity.class, tab(index, R.id.bottom_cam_layout_ly).getClass());
		assertSelected(index, R.id.bottom_cam_layout_ly);
		assertEquals(HomeActivity.class, tab(index, R.id.bottom_home_layout_ly).getClass());
		assertSelected(index, R.id.bottom_home_layout_ly);
	}

	@Test
	public void backTwiceExitsTheApp() throws Exception {
		IndexActivity index = login("shop01", "123456");
		Activity home = index.getLocalActivityManager().getCurrentActivity();
		// The first back press must show the exit hint and leave the activity running.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(index.isFinishing());
		// The second press, sent straight after the first, must finish IndexActivity and its
		// embedded home screen.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(index.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void finishAppBroadcastClosesIt() throws Exception {
		IndexActivity index = login("shop01", "123456");
		index.sendBroadcast(new Intent("FinishApp"));
		// idle lets the main looper deliver the broadcast before finishing is checked.
		idle();
		assertTrue(index.isFinishing());
	}
}
