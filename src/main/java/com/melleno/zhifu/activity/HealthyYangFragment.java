/*
 * An activity that shows a paged list of ads of type "2", loaded from the ad_page endpoint through
 * a NetJSONAdapter, with each row titled by the ad's adName. Tapping a row opens WebActivity on
 * the ad_detail address for that ad's id. Loading starts once from onCreate.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONObject;

public class HealthyYangFragment extends BaseActivity {

	/**
	 * itemClick wires row taps to toEditStudent by method name.
	 */
	@InjectView(id = R.id.health_mylist, itemClick = "toEditStudent")
	ListView listview;

	NetJSONAdapter beanAdapter;

	/**
	 * Request parameters handed to the adapter; getProductInfo adds the fixed adType.
	 */
	Map<String, Object> getProductParams = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_healthyang);
		PushAgent.getInstance(this).onAppStart();

		getProductInfo();

	}

	public void getProductInfo() {
		getProductParams.put("adType", "2");

		beanAdapter = new NetJSONAdapter(MarketAPI1.API_URLS[MarketAPI1.ad_page],
				HealthyYangFragment.this, R.layout.medicine_list_item,
				getProductParams);
		// These calls give the adapter the parameter names for page number and page size, and
		// point it at the "rows" array of the response.
		beanAdapter.setPageParams("pageNumber");// 设置分页参数
		beanAdapter.setStepParams("pageSize");
		beanAdapter.fromWhat("rows");
		// Each row's adName value is shown in the medicine_item_title view of medicine_list_item.
		beanAdapter.addField("adName", R.id.medicine_item_title);

		beanAdapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {

			@Override
			public void callBack(Response resp) {
			}
		});
		// refresh() is called once the cache policy and the first-load progress are set.
		beanAdapter.useCache(CachePolicy.POLICY_CACHE_AndRefresh);
		beanAdapter.showProgressOnFrist(true);
		beanAdapter.refresh();
		listview.setAdapter(beanAdapter);

	}

	public void toEditStudent(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(HealthyYangFragment.this, WebActivity.class);
		JSONObject jo = (JSONObject) parent.getAdapter().getItem(position);
		// The web address is the base URL API_URLS[ad_detail] followed by the ad's "id"; the item
		// must be a JSONObject.
		intent.putExtra("URL", MarketAPI1.API_URLS[MarketAPI1.ad_detail]
				+ JSONUtil.getString(jo, "id"));
		startActivity(intent);

	}

}
