package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melleno.zhifu.activity.WebActivity;
import com.melleno.zhifu.net.MarketAPI1;

import org.junit.Test;
import org.robolectric.Shadows;

public class CarouselTest extends AppTestBase {

	@Test
	public void showsAPageAndADotPerType1AdAndOpensTheTappedAd() throws Exception {
		Activity home = login("shop01", "123456").getLocalActivityManager().getCurrentActivity();
		ViewPager pager = (ViewPager) home.findViewById(R.id.adv_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		ImageView image = (ImageView) pager.getChildAt(0).findViewById(R.id.lunbo_image);
		waitFor(() -> image.getDrawable() != null);

		pager.getChildAt(0).performClick();
		Activity web = next();
		assertEquals(WebActivity.class, web.getClass());
		assertEquals(MarketAPI1.API_URLS[MarketAPI1.ad_detail] + "11",
				Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
