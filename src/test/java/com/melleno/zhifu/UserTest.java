/*
 * Covers the user tab's lists against the local backend: the merchant's bills and one bill's
 * detail, today's total on the tab, the list of type-2 ads, and the type-3 ad behind the
 * set_password row. Each test logs in as shop01 and switches to the tab bottom_style_layout_ly
 * before clicking a row.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.melleno.zhifu.activity.DialogSetStpe;
import com.melleno.zhifu.activity.IndexActivity;
import com.melleno.zhifu.activity.MoneyActivity;
import com.melleno.zhifu.net.MarketAPI1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserTest extends AppTestBase {

	@Test
	public void billsListTheMerchantsBillsAndTodaysTotalReachesTheUserTab() throws Exception {
		IndexActivity index = login("shop01", "123456");
		Activity user = tab(index, R.id.bottom_style_layout_ly);
		user.findViewById(R.id.above_title_r3).performClick();
		Activity money = next();
		assertEquals(MoneyActivity.class, money.getClass());
		// pageBill.do reverses the oldest-first bill list, so row 0 is the merchant's latest bill.
		// The test expects four rows.
		ListView list = rows(money, R.id.MoneylistView1, 4);
		assertEquals("￥ 123.45", text(list.getChildAt(0), R.id.money_money));
		assertEquals("成功", text(list.getChildAt(0), R.id.money_type));
		assertEquals("失败", text(list.getChildAt(1), R.id.money_type));
		assertEquals("￥ 12.34", text(list.getChildAt(2), R.id.money_money));

		// Tapping the third row must open that bill in DialogSetStpe, with its amount and the
		// payer-account label.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity bill = next();
		assertEquals(DialogSetStpe.class, bill.getClass());
		assertEquals("1019000003", text(bill, R.id.tv_stpe3));
		assertEquals("￥ 12.34", text(bill, R.id.tv_stpe5));
		assertEquals("付款账号：", text(bill, R.id.tv1_stpe1));

		// today's paid bills only, each once, to the cent
		reopen(index);
		assertEquals("￥ 123.45", text(user, R.id.item_user_money));

		// seen again, the bills are shown from the cache, then again from the server's reply (held
		// back meanwhile: the server answers under its own lock)
		Activity again;
		// BackendServer.handle computes each JSON reply inside synchronized(this). While the test
		// holds the same object's lock the request cannot be answered, so any rows seen inside
		// this block can only come from the cache.
		synchronized (backend) {
			user.findViewById(R.id.above_title_r3).performClick();
			again = next();
			rows(again, R.id.MoneylistView1, 4);
		}
		// Once the load's dialog is hidden, the server's reply has been shown. The second rows()
		// check therefore sees the refreshed list, and the total on the tab must still be the
		// same.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		rows(again, R.id.MoneylistView1, 4);
		reopen(index);
		assertEquals("￥ 123.45", text(user, R.id.item_user_money));
	}

	@Test
	public void adsListShowsType2AdsAndOpensTheTappedOne() throws Exception {
		Activity user = tab(login("shop01", "123456"), R.id.bottom_style_layout_ly);
		user.findViewById(R.id.user_shoucan).performClick();
		Activity ads = next();
		ListView list = rows(ads, R.id.health_mylist, 2);
		assertEquals("收银设备", text(list.getChildAt(1), R.id.medicine_item_title));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The ad page's address is the ad_detail endpoint with the tapped ad's id appended.
		assertEquals(MarketAPI1.API_URLS[MarketAPI1.ad_detail] + "22", loadedUrl(next()));
	}

	@Test
	public void setPasswordRowOpensTheType3Ad() throws Exception {
		Activity user = tab(login("shop01", "123456"), R.id.bottom_style_layout_ly);
		user.findViewById(R.id.set_password).performClick();
		// This row's page is started some time after the click rather than during it, so the test
		// waits for the start before it takes the activity.
		waitForStartedActivity();
		assertEquals(MarketAPI1.API_URLS[MarketAPI1.ad_detail] + "31", loadedUrl(next()));
	}
}
