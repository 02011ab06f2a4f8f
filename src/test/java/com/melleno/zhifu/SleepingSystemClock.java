package com.melleno.zhifu;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: under the paused looper SystemClock.sleep only advances the clock, so a thread that
 * sleeps in a loop (HomeActivity's carousel timer) would spin. Off the main thread this sleeps.
 */
@Implements(SystemClock.class)
public class SleepingSystemClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		// On the main thread, which is the test's own thread, only the paused clock moves, so the
		// test is never blocked.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set so the sleeping loop's caller can see it.
			Thread.currentThread().interrupt();
		}
	}
}
