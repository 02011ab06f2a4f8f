/*
 * Builds the card list once, when the activity is created, passing the saved "corp" preference as
 * the only request parameter. getProductInfo creates a NetJSONAdapter that maps the title,
 * subTitle and totalQuantity fields straight into text views of each row. The quantity field uses
 * a fix hook that also fills the row's type label from the item's cardType, looked up in
 * MarketAPI1.cardType.
 */
package com.melleno.zhifu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.BaseUtils;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.adapter.FieldMap;
import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONObject;

/**
 * Lists the merchant's coupon products, taken from the "data" array at API_URLS[user_getCards].
 */
public class AboutDidlogActivity extends BaseActivity {
	@InjectView(id = R.id.about_listView1)
	ListView listview;
	NetJSONAdapter beanAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dialog);
		PushAgent.getInstance(this).onAppStart();// 友盟推送 按需开发者调用
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("corp", BaseUtils.getSharedPreferences("corp", this));
		getProductInfo(map, MarketAPI1.API_URLS[MarketAPI1.user_getCards]);

	}

	public void getProductInfo(Map<String, Object> mgetProductParams, String url) {
		// Each call replaces the current adapter with a new one.
		beanAdapter = new NetJSONAdapter(url, this, R.layout.activity_aboutlist, mgetProductParams);
		// Rows are read from the "data" key of the response.
		beanAdapter.fromWhat("data");
		beanAdapter.addField("title", R.id.about_textview_2);
		beanAdapter.addField("subTitle", R.id.about_textview_3);
		beanAdapter.addField("totalQuantity", R.id.about_textview_4);
		beanAdapter.addField(new FieldMap("quantity", R.id.about_textview_5) {
			// The hook receives the row view, its position, the field value o and the row's JSON;
			// returning o unchanged means about_textview_5 shows the raw quantity.
			public Object fix(View itemV, Integer po, Object o, Object jo) {
				JSONObject joo = (JSONObject) jo;
				TextView about_textview_1 = itemV.findViewById(R.id.about_textview_1);
				// This sets a second view of the row as a side effect, so the type label is
				// refreshed whenever the quantity field is bound.
				about_textview_1.setText(MarketAPI1.cardType.get(JSONUtil.getString(joo, "cardType")));
				return o;
			}
		});
		beanAdapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {

			@Override
			public void callBack(Response r) {
				if (r.isSuccess()) {
				}
			}
		});
		// The load starts once useCache and showProgressOnFrist are set, and the adapter is
		// attached to the list afterwards.
		beanAdapter.useCache(CachePolicy.POLICY_CACHE_AndRefresh);
		beanAdapter.showProgressOnFrist(true);
		beanAdapter.refresh();

		// The adapter is attached after refresh has been called.
		listview.setAdapter(beanAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
