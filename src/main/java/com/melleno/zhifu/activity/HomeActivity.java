/*
 * A point-of-sale screen with a numeric keypad for an amount and an ad carousel above it. onCreate
 * requests type-1 ads through gtask; doInUI builds one pager page and one indicator dot per ad,
 * and MyListener keeps the focused dot on the current page. A background thread ticks the handler
 * every 10 seconds to advance the pager, until onDestroy clears isLoop. click builds the amount
 * string shown as "￥x.xx", and onclick converts it to cents and opens CaptureActivity; onResume
 * resets the amount each time the screen returns.
 */
package com.melleno.zhifu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.melleno.zhifu.R;
import com.melleno.zhifu.adapter.HomePagerAdapter;
import com.melleno.zhifu.bean.TopSlideImg;
import com.melleno.zhifu.net.MarketAPI1;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class HomeActivity extends BaseActivity {

	/**
	 * Raw keypad input, digits plus at most one point, with no currency sign; the displayed text
	 * is derived from it.
	 */
	private StringBuffer money = new StringBuffer("");
	@InjectView(click = "click", id = R.id.btn7)
	Button btn7;

	@InjectView(click = "click", id = R.id.btnDel)
	ImageButton btnDel;

	@InjectView(click = "click", id = R.id.btn4)
	Button btn4;

	@InjectView(click = "click", id = R.id.btn5)
	Button btn5;

	@InjectView(click = "click", id = R.id.btn6)
	Button btn6;

	@InjectView(click = "click", id = R.id.btn1)
	Button btn1;

	@InjectView(click = "click", id = R.id.btn2)
	Button btn2;

	@InjectView(click = "click", id = R.id.btn3)
	Button btn3;

	@InjectView(click = "click", id = R.id.btnPoint)
	Button btnPoint;

	@InjectView(click = "click", id = R.id.btn0)
	Button btn0;

	@InjectView(click = "click", id = R.id.btn8)
	Button btn8;

	@InjectView(click = "click", id = R.id.btn9)
	Button btn9;

	@InjectView(id = R.id.editText_money)
	EditText editText_money;

	@InjectView(click = "onclick", id = R.id.enter)
	RelativeLayout enter;

	// ////////////////////导航图//////////////////
	
	private ViewPager view_pager;
	/**
	 * Ad photo ids; null until the first ad response arrives, so the handler does nothing before
	 * then.
	 */
	private String[] urls = null;
	private List<TopSlideImg> topSlideImg_list = new ArrayList<TopSlideImg>();
	private LayoutInflater inflater;
	private View item;
	public static List<View> list;
	private ImageView[] indicator_imgs;
	View v;
	private HomePagerAdapter adapter;
	/**
	 * Index of the page the next timer tick will show.
	 */
	private int pager_item = 0;
	/**
	 * Read by the timer thread and written on the main thread in onDestroy, hence volatile.
	 */
	private volatile boolean isLoop = true;

	/**
	 * Each tick shows page pager_item and then increments it, wrapping when it reaches
	 * urls.length: with 3 ads the ticks show 0, 1, 2, 0, 1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (urls != null) {
				if (pager_item == urls.length) {
					pager_item = 0;
				}
				view_pager.setCurrentItem(pager_item++);
			}
		};
	};

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_keyboard_member);

		view_pager = findViewById(R.id.adv_pager);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("adType", "1");
		map.put("pageNumber", "0");

		// Asks for the first page of type-1 ads; gtask.doInUI handles the response.
		MarketAPI1.getLOGIN(gtask, MarketAPI1.API_URLS[MarketAPI1.ad_page], map);
		PushAgent.getInstance(this).onAppStart();

		// Timer thread that posts a tick every 10 seconds for as long as isLoop stays true; onDestroy
		// clears it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isLoop) {
					SystemClock.sleep(10000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();

		
	}

	private NetTask gtask = new NetTask(this) {

		@Override
		public void doInUI(final Response response, Integer transfer) {

			JSONObject jsonobj = response.jSON();
			
			// Ads come from the response's "rows" array; a null list takes the else branch and
			// shows msg and err_code instead.
			topSlideImg_list = response.listFrom(TopSlideImg.class, "rows");
			JSONUtil.getStringNoEmpty(jsonobj, "result");
			String resultmsg = JSONUtil.getStringNoEmpty(jsonobj, "msg");
			String err_code = JSONUtil.getStringNoEmpty(jsonobj, "err_code");
			if (topSlideImg_list != null) {
				list = new ArrayList<View>();
				inflater = LayoutInflater.from(HomeActivity.this);
				// urls (photo ids) and web_urls (ad ids) are filled index by index, so each entry
				// lines up with the page view at the same position.
				urls = new String[topSlideImg_list.size()];
				String[] web_urls = new String[topSlideImg_list.size()];
				for (int i = 0; i < topSlideImg_list.size(); i++) {
					item = inflater.inflate(R.layout.viewpager_item, null);
					list.add(item);
					urls[i] = topSlideImg_list.get(i).getPhotoId();
					web_urls[i] = topSlideImg_list.get(i).getId();
				}
				// The dot array is allocated on the first response only; later responses instead
				// remove the previous dots from the container v before initIndicator adds new
				// ones.
				if (indicator_imgs == null) {

					indicator_imgs = new ImageView[topSlideImg_list.size()];

				} else {
					((ViewGroup) v).removeAllViews();
				}
				Log.e("dyr", "-----------"+topSlideImg_list.size()+"");
				initIndicator(topSlideImg_list.size());
				adapter = new HomePagerAdapter(list, HomeActivity.this, urls,
						web_urls);
				view_pager.setAdapter(adapter);
				// Keeps the highlighted dot in step with the page shown, whether it was swiped or
				// advanced by the timer.
				view_pager.setOnPageChangeListener(new MyListener());

			} else {
				Toast.makeText(HomeActivity.this, resultmsg + "err_code：" + err_code, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 图片轮播viewpager数据处理
	 */
	private static List<Map<String, Object>> getJsonList(JSONArray already_list) {
		// Turns each object in the JSON array into a map, keeping the array order.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < already_list.length(); i++) {
			Map<String, Object> map = JSONUtil.jsonToMap(JSONUtil
					.getJSONObjectAt(already_list, i));
			list.add(map);
		}
		return list;
	}

	/**
	 * 小圆点引导
	 * 
	 * @param number
	 *            圆点数量
	 */
	private void initIndicator(final int number) {
		Log.d("测试amentPage1", "initIndicator");
		// v is the dot container, also cleared by doInUI on later responses. Each dot is 10 by 10
		// with margins of 7 and 10, and only the first starts focused.
		v = findViewById(R.id.viewGroup);
		for (int i = 0; i < number; i++) {
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator_focused);
			} else {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);
		}

	}

	private class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Every dot is reset to the plain drawable first, so exactly one dot is focused
			// afterwards.
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator);
			}
			indicator_imgs[position].setBackgroundResource(R.drawable.indicator_focused);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 自定义按键及输入逻辑
	 * 
	 * @param v
	 */
	public void click(View v) {
		// The display always has two decimals: keys 1, 2, point, 5 give money "12.5", shown as
		// "￥12.50".
		DecimalFormat format = new DecimalFormat("0.00");
		switch (v.getId()) {
		case R.id.btn1:
			money.append(1);
			break;

		case R.id.btn2:
			money.append(2);
			break;

		case R.id.btn3:
			money.append(3);
			break;

		case R.id.btn4:
			money.append(4);
			break;

		case R.id.btn5:
			money.append(5);
			break;

		case R.id.btn6:
			money.append(6);
			break;

		case R.id.btn7:
			money.append(7);
			break;

		case R.id.btn8:
			money.append(8);
			break;

		case R.id.btn9:
			money.append(9);
			break;
		case R.id.btnPoint:
			// A point is taken only after a digit and only once, so money stays a number; zero is
			// always appended.
			if (money.length() == 0 || money.indexOf(".") >= 0) {
				return;
			}
			money.append(".");
			break;
		case R.id.btn0:
			if (!money.toString().equals("￥")) {
				money.append(0);
			}
			break;

		case R.id.btnDel:
			// Delete clears the whole amount, not the last digit, and returns before formatting,
			// because new BigDecimal cannot parse an empty string.
			money = new StringBuffer("");
			editText_money.setText("￥0.00");
			return;

		}
		// 小数点格式化
		editText_money.setText("￥"
				+ format.format(new BigDecimal(money.toString())));
	}

	/**
	 * 点击进去扫码界面
	 * 
	 * @param v
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			String	moneynew = editText_money.getText().toString();
			// Strips the "￥" and converts the amount to whole cents, for example "￥12.34" gives
			// 1234, rounded to the nearest cent.
			String yuan = moneynew.substring(1, moneynew.length());
			double cents = Double.parseDouble(yuan) * 100;
			int i = (int) Math.round(cents);

			if (editText_money.getText().toString().equals("￥0.00")
					|| i == 0) {
				Toast.makeText(HomeActivity.this, "请您输入有效金额！",
						Toast.LENGTH_LONG).show();
				return;
			}
			Intent it = new Intent(HomeActivity.this, CaptureActivity.class);
			// The amount is passed as a string of cents, e.g. "1234" for ￥12.34.
			it.putExtra("money", i + "");
			startActivity(it);
			break;
		}
	}
	
	@Override  
    public void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);
        // Coming back to this screen, for example from the scanner, starts a fresh amount.
        money = new StringBuffer("");
        editText_money.setText("￥0.00"); 
    }  
    @Override  
    public void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this);  
    } 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer loop; the thread notices only after its current sleep, so it can post
		// one more tick up to 10 seconds later.
		isLoop = false;
	}
}
