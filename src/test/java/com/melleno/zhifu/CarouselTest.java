/*
 * Checks the home carousel after logging in as shop01. It expects two pages with two indicator
 * dots and an image that loads. Tapping page 0 must open WebActivity at ad detail "11". The
 * carousel's timer thread must end once IndexActivity is destroyed. Timer threads are recognised
 * by stack frames that belong to HomeActivity's nested or anonymous classes.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melleno.zhifu.activity.HomeActivity;
import com.melleno.zhifu.activity.IndexActivity;
import com.melleno.zhifu.activity.WebActivity;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Shadows;

public class CarouselTest extends AppTestBase {

	@Test
	public void showsAPageAndADotPerType1AdAndOpensTheTappedAdAndStopsWithTheScreen() throws Exception {
		// The snapshot is taken before login, so threads left by earlier tests are removed at the
		// set difference below.
		Set<Thread> timers = timers();
		IndexActivity index = login("shop01", "123456");
		Activity home = index.getLocalActivityManager().getCurrentActivity();
		ViewPager pager = home.findViewById(R.id.adv_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		ImageView image = pager.getChildAt(0).findViewById(R.id.lunbo_image);
		// Waits because the image is downloaded on a background thread and set later through the
		// main looper.
		waitFor(() -> image.getDrawable() != null);

		pager.getChildAt(0).performClick();
		Activity web = next();
		assertEquals(WebActivity.class, web.getClass());
		assertEquals(MarketAPI1.API_URLS[MarketAPI1.ad_detail] + "11",
				Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// the timer that turns the pages ends once the screen is destroyed
		Set<Thread> mine = timers();
		mine.removeAll(timers);
		// Exactly one new carousel thread is expected for this screen.
		assertEquals(1, mine.size());
		destroy(index);
		Thread timer = mine.iterator().next();
		// join waits up to 12 seconds; the thread must have ended by then.
		timer.join(12000);
		assertFalse(timer.isAlive());
	}

	/** The threads running HomeActivity's carousel timer. */
	private static Set<Thread> timers() {
		Set<Thread> found = new HashSet<>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// The "$" suffix matches any inner class of HomeActivity. A thread counts as soon
				// as any one of its frames is in such a class.
				if (frame.getClassName().startsWith(HomeActivity.class.getName() + "$")) {
					found.add(thread.getKey());
				}
			}
		}
		return found;
	}
}
