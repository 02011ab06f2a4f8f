/*
 * Settings screen that shows the app version, a notification switch and two navigation actions.
 * The switch reads and writes the static MarketAPI1.is_mu, so its state is shared with any code
 * that reads that field. click handles three actions. Logout sets the "is_login" preference to
 * "false" and opens LoginActivity. Back closes the screen. The notice row opens WebActivity with a
 * fixed page address.
 */
package com.melleno.zhifu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.BaseUtils;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 更多设置界面
 */
public class SetActivity extends BaseActivity {
	@InjectView(id=R.id.icon_arrow_left,click="click") ImageView icon_arrow_left;
	@InjectView(id=R.id.relativeLayout5,click="click") LinearLayout relativeLayout5;//公告字样
	@InjectView(id=R.id.tuichu_button1,click="click") Button tuichu_button1;//退出登录键
	@InjectView(id=R.id.money_button1) Button money_button1;//右上角空
	@InjectView(id=R.id.set_textView1) TextView set_textView1;//显示当前软件版本
	@InjectView(id=R.id.cbx_open_notification,click="click") CheckBox cbx_open_notification;//公告开关
	@InjectView(id=R.id.actionbar_text) TextView actionbar_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.set);
		money_button1.setVisibility(View.GONE);
		icon_arrow_left.setVisibility(View.VISIBLE);
		set_textView1.setText("当前软件版本："+getAppVersionName(this));
		PushAgent.getInstance(this).onAppStart();
		actionbar_text.setText("更多设置");
		
		// The switch starts from the current flag value; it is set before the listener is
		// attached, so this initial value does not trigger it.
		cbx_open_notification.setChecked(MarketAPI1.is_mu);
		cbx_open_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					MarketAPI1.is_mu = true;
				}else {
					MarketAPI1.is_mu = false;
				}
			}
		});
		
		
	}
	/**
	 * @Title: getAppVersionName
	 * @Description: 应用程序的版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Returns "" when the package has no version name, and also when the lookup throws,
		// because versionName still holds this initial value.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	public void click(View v) {
		switch (v.getId()) {
		//退出登录
		case R.id.tuichu_button1:
			// Only the flag changes; the other saved user fields remain, and LoginActivity will
			// still prefill the saved name and password.
			BaseUtils.setSharedPreferences("is_login", "false", this);
			Intent it2 = new Intent(SetActivity.this,LoginActivity.class);
			startActivity(it2);
			this.finish();
			break;
		case R.id.icon_arrow_left:
			finish();
			break;
		case R.id.relativeLayout5://跳转到公众号的关注页面
			Intent it1 = new Intent(SetActivity.this,WebActivity.class);
			// The page address is passed to WebActivity under the "URL" extra.
			it1.putExtra("URL", "http://articles.example/s?article=notice#wechat_redirect");
			startActivity(it1);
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
