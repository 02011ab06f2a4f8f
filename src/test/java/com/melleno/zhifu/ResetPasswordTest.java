/*
 * Changes shop03's password twice through ResetPasswordActivity, reached from the user tab via the
 * profile screen. Three bad entries must each be refused with their own toast and no request sent.
 * Two valid changes must each close the screen, and logging in again must work with the last
 * password.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.melleno.zhifu.activity.IndexActivity;
import com.melleno.zhifu.activity.ResetPasswordActivity;
import com.utils.BaseUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppTestBase {

	/**
	 * Fills old, new and confirmation fields, then taps the reset button.
	 */
	private static void type(Activity reset, String old, String next, String confirm) {
		((EditText) reset.findViewById(R.id.et_OldPsw)).setText(old);
		((EditText) reset.findViewById(R.id.et_NewPsw)).setText(next);
		((EditText) reset.findViewById(R.id.et_ConfirmPsw)).setText(confirm);
		reset.findViewById(R.id.btn_ResetPsw).performClick();
	}

	/**
	 * The latest dialog must be the same object before and after the tap, which the test takes to
	 * mean no request dialog was opened.
	 */
	private static void refused(Activity reset, String old, String next, String confirm, String toast) {
		Dialog before = ShadowDialog.getLatestDialog();
		type(reset, old, next, confirm);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertSame("a request was sent", before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusesBadInputAndChangesThePasswordThatLoginThenTakes() throws Exception {
		Activity user = tab(login("shop03", "111111"), R.id.bottom_style_layout_ly);
		user.findViewById(R.id.user_layout_1).performClick();
		Activity profile = next();
		profile.findViewById(R.id.tv_stpe5).performClick();
		Activity reset = next();
		assertEquals(ResetPasswordActivity.class, reset.getClass());

		// The refusals in order: an empty new password, a wrong old password, then a confirmation
		// that does not match.
		refused(reset, "111111", "", "222222", "请输入有效字符");
		refused(reset, "999999", "222222", "222222", "旧密码不输入有误");
		refused(reset, "111111", "222222", "333333", "两次输入密码不一样");

		type(reset, "111111", "222222", "222222");
		// Finishing the screen marks success; the next change must then accept "222222" as the old
		// password.
		waitFor(reset::isFinishing);
		// the next change takes the new password as the old one
		profile.findViewById(R.id.tv_stpe5).performClick();
		Activity again = next();
		type(again, "222222", "333333", "333333");
		waitFor(again::isFinishing);
		// Any value other than "true" makes SplashActivity open LoginActivity, which login() needs
		// to start from.
		BaseUtils.setSharedPreferences("is_login", "false", reset);
		IndexActivity index = login("shop03", "333333");
		// Logging in with the newest password must load shop03's profile, checked through its
		// stored username.
		assertEquals("赵店长", BaseUtils.getSharedPreferences("username", index));
	}
}
