/*
 * Checks the launch route. The launcher activity finishes itself and opens SplashActivity, which
 * goes to LoginActivity when no login is stored. Once the is_login preference holds "true", it
 * goes to IndexActivity instead.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melleno.zhifu.activity.IndexActivity;
import com.melleno.zhifu.activity.LoginActivity;
import com.melleno.zhifu.activity.SplashActivity;
import com.utils.BaseUtils;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void startEndsOnLoginWithoutAStoredLoginAndOnIndexWithOne() throws Exception {
		Activity start = launch();
		assertTrue(start.isFinishing());
		Activity splash = next();
		assertEquals(SplashActivity.class, splash.getClass());
		assertEquals(LoginActivity.class, next().getClass());

		// The flag is the string "true". Logging out in SettingsTest resets it to "false".
		BaseUtils.setSharedPreferences("is_login", "true", start);
		launch();
		next();
		assertEquals(IndexActivity.class, next().getClass());
	}
}
