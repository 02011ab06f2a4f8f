/*
 * Routes the first screen. A stored is_login of exactly "true" opens IndexActivity; any other
 * value, or none, opens LoginActivity.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melleno.zhifu.R;
import com.utils.BaseUtils;

import net.duohuo.dhroid.activity.BaseActivity;

/**
 * 启动页：已登录进入首页，否则进入登录界面
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		Intent intent = new Intent();
		if ("true".equals(BaseUtils.getSharedPreferences("is_login", this))) {
			intent.setClass(this, IndexActivity.class);
		} else {
			intent.setClass(this, LoginActivity.class);
		}
		startActivity(intent);
		// The splash is finished at once so that back from the next screen does not return to it.
		finish();
	}
}
