/*
 * Lists payment records fetched page by page from the LIUSHUI URL for the merchant's saved
 * subMchId, and sums today's successful amounts as rows are bound. A NetJSONAdapter handles paging
 * and caching. Its FieldMap for "timeStart" fills each row's amount and status texts and grows the
 * running total in the static money_day and money_nuber. The counted set keys each record by
 * outTradeNo, so a row that is bound again adds to the total once. Tapping a row opens
 * DialogSetStpe with that record's fields.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.BaseUtils;
import com.utils.MyListView;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
 * 收款记录界面
 *
 */
public class MoneyActivity  extends BaseActivity{
	/**
	 * Built in onCreate and set as the list's adapter; each page's records are read from its
	 * "rows" array.
	 */
	NetJSONAdapter beanAdapter;
	@InjectView(id=R.id.MoneylistView1,itemClick="toEditStudent") MyListView listview;//显示list列表 
	@InjectView(id=R.id.actionbar_text) TextView actionbar_text;//title
	@InjectView(id=R.id.icon_arrow_left,click="click") ImageView icon_arrow_left;//返回键
	@InjectView(id=R.id.money_button1) TextView money_button1;
	/**
	 * 当天收入总计
	 */
	public static String money_nuber = "0";
	/**
	 * Running sum in yuan, reset to zero in onCreate; being static, it outlives this screen and is
	 * shared by every instance.
	 */
	public static BigDecimal money_day;
	/** 已计入当天总计的账单（outTradeNo），行重新绑定时不再累加 */
	private final Set<String> counted = new HashSet<String>();
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_about_tax);
		// Both totals are reset before the adapter loads, because the static fields keep the
		// values from a previous visit; counted starts empty with each new instance.
		money_day = BigDecimal.ZERO;
		money_nuber = "0";
		
		money_button1.setText("");
		
		actionbar_text.setText("收款记录");
		/**
		 * 格式化当前系统日期
		 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// Today's date as yyyy-MM-dd, compared with the first ten characters of each record's
		// timeStart.
		final String str = formatter.format(curDate); 
		
		icon_arrow_left.setVisibility(View.VISIBLE);
		final Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("subMchId",BaseUtils.getSharedPreferences("subMchId", this));
		PushAgent.getInstance(this).onAppStart();
		
		beanAdapter = new NetJSONAdapter(MarketAPI1.API_URLS[MarketAPI1.LIUSHUI], this,R.layout.home_list_item, map);
		// The page number is sent under the "pageNumber" parameter.
		beanAdapter.setPageParams("pageNumber");
		beanAdapter.fromWhat("rows");
		beanAdapter.addParam("key1", "key1");
		// fix runs each time a row is bound, so the daily total is accumulated here rather than
		// after loading.
		beanAdapter.addField(new FieldMap("timeStart",R.id.money_time){
			@Override
			public Object fix(View itemV, Integer po, Object o, Object jo) {
				
				//获取json对象
				JSONObject joo = (JSONObject)jo;
				//取出对应有效字段
				String time = JSONUtil.getString(joo, "timeStart").substring(0, 10);
				/**
				 * 当天累计金额
				 * 判断当前日期是否为今天、收款是否成功，每笔只计一次
				 */
				if (str.equals(time) && "1".equals(JSONUtil.getString(joo, "status"))
						&& counted.add(JSONUtil.getString(joo, "outTradeNo"))) {
					//将分转换为元
					int mon = Integer.parseInt(JSONUtil.getString(joo, "totalFee"));
					// Worked example: a totalFee of "1250" fen gives valueOf(1250, 2) = 12.50
					// yuan; BigDecimal keeps the sum exact, unlike the double division in reMoney.
					BigDecimal big = BigDecimal.valueOf(mon, 2);
					money_day = money_day.add(big);
					// Mirrors the total as text, for example "12.50" after the record above.
					money_nuber = money_day.toString();
				}
				//获取实例
				TextView money = itemV.findViewById(R.id.money_type);
				TextView totalFee = itemV.findViewById(R.id.money_money);
				
				/**
				 * 给金额赋值
				 */
				totalFee.setText(reMoney(JSONUtil.getString(joo,"totalFee")));
				//给状态赋值
				if (("1").equals(JSONUtil.getString(joo,"status"))) {
					money.setText("成功");
				} else {
					money.setText("失败");
				}
				return o;
			}
		});
		beanAdapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {
			@Override
			public void callBack(Response response) {
				if(response.isSuccess()){
				}
			}
		});

		beanAdapter.useCache(CachePolicy.POLICY_CACHE_AndRefresh);
		beanAdapter.showProgressOnFrist(true);
		// Starts loading the first page; the list is attached right after.
		beanAdapter.refresh();
		listview.setAdapter(beanAdapter);
	}
	
	/**
	 * 元和分的转换格式
	 * @param money
	 * @return
	 */
	private String reMoney(String  money) {
		int mon = Integer.parseInt(money);
		double avg = (double) mon/100;
		// Example: "1250" gives 12.5, so the text is "￥ 12.5"; a non-numeric string makes parseInt
		// throw NumberFormatException.
		return "￥ "+avg;
	}
	
	//点击item跳转到详情
	public void toEditStudent(AdapterView<?> parent, View view, int position,long id) {
		
		// Every extra is read from the tapped row's JSON object. totalFee is passed already
		// formatted by reMoney, and "activity" carries this screen's name.
		Intent intent = new Intent(MoneyActivity.this, DialogSetStpe.class);
		intent.putExtra("userAccount", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"userAccount"));
		intent.putExtra("providerName", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"providerName"));
		intent.putExtra("outTradeNo", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"outTradeNo"));
		intent.putExtra("activity", "MoneyActivity");
		intent.putExtra("body", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"body"));
		intent.putExtra("totalFee", reMoney(JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"totalFee")));
		intent.putExtra("timeStart", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),
				"timeStart"));
		intent.putExtra("status", JSONUtil.getString((JSONObject) parent.getAdapter().getItem(position),"status"));
		startActivity(intent);
	
	}
	/**
	 * 按钮事件
	 */
	public void click(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.icon_arrow_left:
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);   // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);   //保存统计数据
	}

	
	
	
}
