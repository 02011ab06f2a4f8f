/*
 * Exercises the About tab after logging in as shop01. The tests cover its four collapsible panels,
 * the list of coupons it opens, the content buttons that open detail pages, and the request
 * buttons that file a request after confirmation. Requests are checked against what the stub
 * backend recorded.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.melleno.zhifu.activity.AboutDidlogActivity;
import com.melleno.zhifu.net.MarketAPI1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestBase {

	private Activity about() throws Exception {
		// The About screen is the activity embedded behind the bottom_cam tab.
		return tab(login("shop01", "123456"), R.id.bottom_cam_layout_ly);
	}

	@Test
	public void headersOpenAndCloseTheirPanels() throws Exception {
		Activity about = about();
		// Each pair is a header and the body it toggles. Every body must start GONE, and each tap
		// on its header flips it.
		int[][] panels = { { R.id.relativeLayout1, R.id.relativeLayout2 }, { R.id.relativeLayout3, R.id.relativeLayout4 },
				{ R.id.relativeLayout5, R.id.relativeLayout6 }, { R.id.relativeLayout7, R.id.relativeLayout8 } };
		for (int[] panel : panels) {
			View body = about.findViewById(panel[1]);
			assertEquals(View.GONE, body.getVisibility());
			about.findViewById(panel[0]).performClick();
			assertEquals(View.VISIBLE, body.getVisibility());
			about.findViewById(panel[0]).performClick();
			assertEquals(View.GONE, body.getVisibility());
		}
	}

	@Test
	public void button3ListsTheCorpsCardsWithTheirTypeLabel() throws Exception {
		about().findViewById(R.id.about_button3).performClick();
		Activity coupons = next();
		assertEquals(AboutDidlogActivity.class, coupons.getClass());
		// rows waits until the adapter holds exactly 2 entries. The first is expected to be the
		// "代金券" type with value "40", the second a "折扣券".
		ListView list = rows(coupons, R.id.about_listView1, 2);
		assertEquals("代金券", text(list.getChildAt(0), R.id.about_textview_1));
		assertEquals("10元代金券", text(list.getChildAt(0), R.id.about_textview_2));
		assertEquals("40", text(list.getChildAt(0), R.id.about_textview_5));
		assertEquals("折扣券", text(list.getChildAt(1), R.id.about_textview_1));
	}

	@Test
	public void contentButtonsOpenThePageOfTheirType() throws Exception {
		Activity about = about();
		// Each pair is a button and the id expected at the end of the detail URL. For example,
		// about_button4 must load "/phone/content/detail.do?id=3" on the Java host.
		int[][] buttons = { { R.id.about_button1, 1 }, { R.id.about_button4, 3 }, { R.id.about_button6, 4 },
				{ R.id.about_button8, 5 } };
		for (int[] button : buttons) {
			about.findViewById(button[0]).performClick();
			// Polls until an activity start is recorded, so a start that comes after the click
			// returns is still caught before next() is called.
			waitForStartedActivity();
			assertEquals(MarketAPI1.API_HOST_JAVA + "/phone/content/detail.do?id=" + button[1], loadedUrl(next()));
		}
	}

	@Test
	public void requestButtonsFileTheRequestOnceConfirmed() throws Exception {
		Activity about = about();
		int[][] buttons = { { R.id.about_button2, 1 }, { R.id.about_button5, 3 }, { R.id.about_button7, 4 },
				{ R.id.about_button9, 5 } };
		for (int[] button : buttons) {
			// The request count is taken before the tap, so the request this button files is found
			// at index filed once exactly one more has arrived.
			int filed = backend.requests.size();
			about.findViewById(button[0]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Tapping the positive button of the latest alert is what confirms; without it no
			// request is expected.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> backend.requests.size() == filed + 1);
			JSONObject request = backend.requests.get(filed);
			// The requestType must equal the number paired with the button, and providerName must
			// be the logged-in shop's name.
			assertEquals(String.valueOf(button[1]), request.getString("requestType"));
			assertEquals("美乐诺便利店", request.getString("providerName"));
			waitFor(() -> "您的申请已经提交成功，请耐心等待我们的来电！".equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toast keeps the next iteration from passing on the same message left by
			// this one.
			ShadowToast.reset();
		}
	}
}
