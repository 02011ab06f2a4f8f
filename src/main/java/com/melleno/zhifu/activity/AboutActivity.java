/*
 * Shows a marketing screen with four header rows, each toggling the panel beneath it, and buttons
 * that either fetch a content page or submit a service request. Fetch buttons post a contentType
 * through activity_ntask, whose handler opens WebActivity with the returned data.path when code is
 * "1". Request buttons first show a confirm dialog; on confirm, requestSave builds the request
 * from saved preferences and posts it through add_ntask, which shows a toast on code "1". One
 * further button opens AboutDidlogActivity instead of calling the network.
 */
package com.melleno.zhifu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.BaseUtils;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
	@InjectView(id = R.id.actionbar_text)
	TextView actionbar_text;

	@InjectView(id = R.id.money_button1)
	TextView money_button1;

	@InjectView(click = "click", id = R.id.relativeLayout1)
	RelativeLayout relativeLayout1;

	@InjectView(click = "click", id = R.id.relativeLayout2)
	LinearLayout relativeLayout2;

	@InjectView(click = "click", id = R.id.relativeLayout3)
	RelativeLayout relativeLayout3;

	@InjectView(click = "click", id = R.id.relativeLayout4)
	LinearLayout relativeLayout4;

	@InjectView(click = "click", id = R.id.relativeLayout5)
	RelativeLayout relativeLayout5;

	@InjectView(click = "click", id = R.id.relativeLayout6)
	LinearLayout relativeLayout6;

	@InjectView(click = "click", id = R.id.relativeLayout7)
	RelativeLayout relativeLayout7;

	@InjectView(click = "click", id = R.id.relativeLayout8)
	LinearLayout relativeLayout8;

	@InjectView(click = "click", id = R.id.about_button1)
	Button about_button1;// 电子优惠券

	@InjectView(click = "click", id = R.id.about_button3)
	Button about_button3;

	@InjectView(click = "click", id = R.id.about_button2)
	Button about_button2;// 微信优惠券

	@InjectView(click = "click", id = R.id.about_button4)
	Button about_button4;

	@InjectView(click = "click", id = R.id.about_button5)
	Button about_button5;// 摇一摇周边

	@InjectView(click = "click", id = R.id.about_button6)
	Button about_button6;

	@InjectView(click = "click", id = R.id.about_button7)
	Button about_button7;// 公众号营销

	@InjectView(click = "click", id = R.id.about_button8)
	Button about_button8;

	@InjectView(click = "click", id = R.id.about_button9)
	Button about_button9;// 投放广告

	/**
	 * Each flag records whether the panel under its header row was last set VISIBLE by click;
	 * onCreate resets all four to false, so the first tap on any header shows its panel whatever
	 * the layout declared.
	 */
	private boolean is2;// 对应面板是否展开
	private boolean is4;
	private boolean is6;
	private boolean is8;

	private String profile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		is2 = false;
		is4 = false;
		is6 = false;
		is8 = false;
		// Clears whatever text the layout gave this view.
		money_button1.setText("");
		PushAgent.getInstance(this).onAppStart();// 友盟推送 按需开发者调用
		actionbar_text.setText("营销");
	}

	/**
	 * Single handler for every view bound with click = "click". Buttons 1, 4, 6 and 8 send
	 * contentType 1, 3, 4 and 5 to API_URLS[content_getByContentType]. Buttons 2, 5, 7 and 9 send
	 * request types 1, 3, 4 and 5 through the dialog, so each fetch button shares its code with one
	 * request button.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.about_button1:
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("contentType", "1");

			// The reply is handled later in activity_ntask.doInUI; nothing in the request or the
			// transfer value tells that handler which button sent it, so all four fetch buttons
			// end up in the same WebActivity path.
			MarketAPI1.getLOGIN(activity_ntask,
					MarketAPI1.API_URLS[MarketAPI1.content_getByContentType], map);
			break;
		case R.id.about_button3:
			// Opens the coupon list screen with no extras.
			Intent itte = new Intent(this, AboutDidlogActivity.class);
			startActivity(itte);
			break;
		case R.id.about_button2:
			showNoticeDialog("申请创建优惠券",
					"点击确认后，客服人员会协助您开通微信优惠券", "1");
			break;
		case R.id.about_button4:
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("contentType", "3");
			MarketAPI1.getLOGIN(activity_ntask,
					MarketAPI1.API_URLS[MarketAPI1.content_getByContentType], map2);
			break;
		case R.id.about_button5:
			showNoticeDialog("摇一摇周边营销申请",
					"点击确认后，客服人员会协助您开通摇一摇周边", "3");
			break;
		case R.id.about_button6:
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("contentType", "4");
			MarketAPI1.getLOGIN(activity_ntask,
					MarketAPI1.API_URLS[MarketAPI1.content_getByContentType], map3);
			break;
		case R.id.about_button7:
			showNoticeDialog("公众号营销申请",
					"点击确认后，客服人员会协助您开通公众号营销", "4");
			break;
		case R.id.about_button8:

			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("contentType", "5");
			MarketAPI1.getLOGIN(activity_ntask,
					MarketAPI1.API_URLS[MarketAPI1.content_getByContentType], map4);

			break;
		case R.id.about_button9:
			showNoticeDialog("投放广告申请",
					"点击确认后，客服人员会协助您开通投放广告", "5");
			break;
		case R.id.relativeLayout1:
			// Example: with is2 false, the first tap shows relativeLayout2 and sets is2 true; the
			// next tap hides it and sets is2 back to false.
			if (is2) {
				relativeLayout2.setVisibility(View.GONE);
				is2 = false;
			} else {
				relativeLayout2.setVisibility(View.VISIBLE);
				is2 = true;
			}
			break;
		case R.id.relativeLayout3:
			if (is4) {
				relativeLayout4.setVisibility(View.GONE);
				is4 = false;
			} else {
				relativeLayout4.setVisibility(View.VISIBLE);
				is4 = true;
			}
			break;
		case R.id.relativeLayout5:
			if (is6) {
				relativeLayout6.setVisibility(View.GONE);
				is6 = false;
			} else {
				relativeLayout6.setVisibility(View.VISIBLE);
				is6 = true;
			}
			break;
		case R.id.relativeLayout7:
			if (is8) {
				relativeLayout8.setVisibility(View.GONE);
				is8 = false;
			} else {
				relativeLayout8.setVisibility(View.VISIBLE);
				is8 = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出确认框，确认后提交开通申请
	 */

	private void showNoticeDialog(String title, String content, final String type) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog title is reused as requestName, so changing a title string also
				// changes what the server receives.
				requestSave(type, title);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void requestSave(String requestType, String requestName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("requestType", requestType);
		map.put("requestName", requestName);
		// requestContent and providerName are both built from the stored "proj" preference;
		// crePer, crePerId and providerId come from "name", "id" and "corp".
		map.put("requestContent", "申请商户：" + BaseUtils.getSharedPreferences("proj", this));
		map.put("crePer", BaseUtils.getSharedPreferences("name", this));
		map.put("crePerId", BaseUtils.getSharedPreferences("id", this));
		map.put("providerId", BaseUtils.getSharedPreferences("corp", this));
		map.put("providerName", BaseUtils.getSharedPreferences("proj", this));

		// The outcome is reported in add_ntask.doInUI.
		MarketAPI1.getLOGIN(add_ntask, MarketAPI1.API_URLS[MarketAPI1.request_save], map);
	}

	private NetTask add_ntask = new NetTask(this) {

		@Override
		public void doInUI(Response response, Integer transfer) {

			JSONObject jsonobj = response.jSON();

			String code = JSONUtil.getString(jsonobj, "code");
			// Only code "1" gives the user feedback; any other code ends this handler silently.
			if ("1".equals(code)) {
				Toast.makeText(AboutActivity.this, "您的申请已经提交成功，请耐心等待我们的来电！", Toast.LENGTH_LONG).show();
			}

		}

	};
	private NetTask activity_ntask = new NetTask(this) {

		@Override
		public void doInUI(Response response, Integer transfer) {

			JSONObject jsonobj = response.jSON();
			// The data object is turned into a map before the code is checked, but its "path"
			// entry is read only when code is "1".
			Map<String, Object> map = JSONUtil.jsonToMap(JSONUtil.getJSONObject(jsonobj, "data"));
			String code = JSONUtil.getString(jsonobj, "code");
			if ("1".equals(code)) {
				Intent it = new Intent(AboutActivity.this, WebActivity.class);
				// WebActivity receives the page address under the extra key "URL".
				it.putExtra("URL",map.get("path").toString());
				AboutActivity.this.startActivity(it);
			}

		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics pairs this with MobclickAgent.onPause to track the session length of
		// this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
