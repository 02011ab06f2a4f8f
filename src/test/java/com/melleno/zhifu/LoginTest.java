/*
 * Covers login against the stub backend. A correct account must store its profile and open the
 * home tab. A wrong password must show the server's message and keep the screen open. A blank
 * field must send nothing. Having no network must only show a toast.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.melleno.zhifu.activity.HomeActivity;
import com.melleno.zhifu.activity.IndexActivity;
import com.utils.BaseUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	@Test
	public void rightAccountStoresTheProfileAndOpensTheHomeTab() throws Exception {
		IndexActivity index = login("shop01", "123456");
		assertEquals(HomeActivity.class, index.getLocalActivityManager().getCurrentActivity().getClass());
		// After a successful login the preferences must hold is_login "true" and shop01's
		// subMchId, username and corp.
		assertEquals("true", BaseUtils.getSharedPreferences("is_login", index));
		assertEquals("1900000101", BaseUtils.getSharedPreferences("subMchId", index));
		assertEquals("王店长", BaseUtils.getSharedPreferences("username", index));
		assertEquals("101", BaseUtils.getSharedPreferences("corp", index));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Activity login = loginScreen("shop01", "000000");
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, login.isFinishing());
	}

	@Test
	public void emptyFieldSendsNothing() throws Exception {
		// A password of a single space must count as empty. With no progress dialog and no toast,
		// the test treats it as no request sent.
		loginScreen("shop01", " ");
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkShowsAToast() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection. The login tap must then toast at once,
		// with no request dialog shown.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		loginScreen("shop01", "123456");
		assertEquals("网络异常，请检测网络", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
