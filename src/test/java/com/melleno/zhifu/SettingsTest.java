/*
 * Drives the merchant's user tab in Robolectric: the settings screen (version text, the
 * notification switch, the notice page and logging out), the profile screen in both of its
 * DialogSetStpe branches, and the withdraw notice dialog. Every test gets to the tab through
 * user(), which logs in as shop01 and switches to the tab bottom_style_layout_ly, so each test
 * starts with a login.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.melleno.zhifu.activity.DialogSetStpe;
import com.melleno.zhifu.activity.LoginActivity;
import com.melleno.zhifu.activity.ResetPasswordActivity;
import com.melleno.zhifu.activity.SetActivity;
import com.melleno.zhifu.activity.WebActivity;
import com.melleno.zhifu.net.MarketAPI1;
import com.utils.BaseUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

	private Activity user() throws Exception {
		return tab(login("shop01", "123456"), R.id.bottom_style_layout_ly);
	}

	@Test
	public void settingsShowTheVersionSwitchNoticesOpenTheNoticeAndLogOut() throws Exception {
		// The zixun_list row is the one that opens SetActivity.
		user().findViewById(R.id.zixun_list).performClick();
		Activity set = next();
		assertEquals(SetActivity.class, set.getClass());
		assertEquals("当前软件版本：1.0", text(set, R.id.set_textView1));

		CheckBox notices = set.findViewById(R.id.cbx_open_notification);
		assertTrue(notices.isChecked());
		// Each click flips MarketAPI1.is_mu, so the switch is clicked twice. The second click puts
		// it back on, because a static field keeps its value for any later test in the same JVM.
		notices.performClick();
		assertFalse(MarketAPI1.is_mu);
		notices.performClick();
		assertTrue(MarketAPI1.is_mu);

		// relativeLayout5 opens WebActivity on the notice article's address.
		set.findViewById(R.id.relativeLayout5).performClick();
		Activity web = next();
		assertEquals(WebActivity.class, web.getClass());
		assertEquals("http://articles.example/s?article=notice#wechat_redirect", loadedUrl(web));

		// Logging out stores the string "false" under is_login and returns to LoginActivity. The
		// launch after it goes through the splash screen (the unchecked next()) and still ends on
		// login, which shows that the stored flag is read.
		set.findViewById(R.id.tuichu_button1).performClick();
		assertEquals("false", BaseUtils.getSharedPreferences("is_login", set));
		assertEquals(LoginActivity.class, next().getClass());
		launch();
		next();
		assertEquals(LoginActivity.class, next().getClass());
	}

	@Test
	public void profileShowsTheStoredProfileAndOpensPasswordChange() throws Exception {
		Activity user = user();
		user.findViewById(R.id.user_layout_1).performClick();
		Activity profile = next();
		assertEquals("美乐诺便利店", text(profile, R.id.tv_stpe1));
		assertEquals("王店长", text(profile, R.id.tv_stpe2));
		assertEquals("1900000101", text(profile, R.id.tv_stpe4));
		assertEquals("shop01", text(profile, R.id.tv_stpe6));
		// On this screen tv_stpe5 is the password row that opens ResetPasswordActivity. The back
		// key must finish the profile screen.
		profile.findViewById(R.id.tv_stpe5).performClick();
		assertEquals(ResetPasswordActivity.class, next().getClass());
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(profile.isFinishing());
	}

	/** Nothing in the app opens this branch; it is started as UserActivity's profile intent is. */
	@Test
	public void dialogProfileBranchShowsTheStoredProfile() throws Exception {
		Activity user = user();
		// The "activity" extra set to "UserActivity" selects this branch. It shows fields that the
		// other branch does not: tv_stpe3 holds the mobile number and tv_stpe7 holds "是".
		Activity profile = start(new Intent(user, DialogSetStpe.class).putExtra("activity", "UserActivity"));
		assertEquals("我的信息", text(profile, R.id.register_titleLabel));
		assertEquals("13800000101", text(profile, R.id.tv_stpe3));
		assertEquals("是", text(profile, R.id.tv_stpe7));
		profile.findViewById(R.id.tv_stpe5).performClick();
		assertEquals(ResetPasswordActivity.class, next().getClass());
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(profile.isFinishing());
	}

	@Test
	public void withdrawRowShowsTheNotice() throws Exception {
		user().findViewById(R.id.yq_img).performClick();
		// getLatestAlertDialog gives the most recently created alert dialog, so this checks the
		// dialog that the yq_img click just built.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("提现提示", shadowOf(notice).getTitle().toString());
	}
}
