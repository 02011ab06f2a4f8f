/*
 * Launch screen that enables push, starts a silent update check and an online analytics config
 * fetch, then posts one task to the main thread. That task shows a toast when no network is active
 * but continues anyway, opening SplashActivity and finishing this screen with a fade. _instance
 * points at this activity from that moment until onDestroy.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.melleno.zhifu.R;

import net.duohuo.dhroid.activity.BaseActivity;

public class StartActivity extends BaseActivity {
	Intent intent;
	Boolean stopThread = false;
	private SharedPreferences sharedPreferences;  

	/**
	 * Static handle set in handle_getAllPacket and cleared in onDestroy; it is null before the
	 * posted task runs and after destruction.
	 */
	public static StartActivity _instance = null;
	// 实例化Handler
	final Handler cwjHandler = new Handler();
	// 实例化更新UI的任务
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			handle_getAllPacket();
		}
	};

	// 检查网络后跳转到启动页
	private void handle_getAllPacket() {

		// 检查网络连接
		ConnectivityManager cwjManager;
		cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		// A null info means no active network; the check only informs the user and never stops the
		// navigation.
		if (info == null || !info.isAvailable()) {
			Toast toast = Toast.makeText(this, "当前网络不可用，请检查网络连接！",
					Toast.LENGTH_SHORT);
			toast.show();
		}
		changeView1();
		finish();
		// overridePendingTransition must directly follow finish for the fade to apply to this
		// exit.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		_instance = this;
		Log.d("测试splash", "handle_getAllPacket");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.splash);

		// 消息推送 umeng_push
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

		PushAgent.getInstance(this).onAppStart();

		// 静默提示更新
		UmengUpdateAgent.silentUpdate(this);
		// 友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
		// Posting defers the network check and navigation until after onCreate returns.
		cwjHandler.post(mUpdateResults);
		Log.e("tokenlog", "token==" + UmengRegistrar.getRegistrationId(this));

	}

	/**
	 * 跳转到启动页
	 */
	public void changeView1() {
		intent = new Intent();
		intent.setClass(StartActivity.this, SplashActivity.class);
		Log.d("测试splash", "changeView1else");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_instance = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 保存统计数据
	}
}
