/*
 * Shows a login form prefilled from saved preferences; tapping the login row checks the network
 * and that both fields are filled, saves the typed name and password, and posts them as "account"
 * and "password" to the login URL through MarketAPI1.getLOGIN. The reply arrives in ntask's doInUI
 * on the UI thread. When its "code" is "1", doInUI copies the fields of "data" into preferences,
 * sets DemoApplication.IS_LOGIN and replaces this screen with IndexActivity; otherwise it toasts
 * the server's "msg". Analytics page timing is paired in onResume and onPause.
 */
package com.melleno.zhifu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.BaseUtils;
import com.melleno.zhifu.DemoApplication;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 登录界面
 */
public class LoginActivity  extends BaseActivity{
	@InjectView(id=R.id.login_relativeLayout1,click="click") RelativeLayout login_relativeLayout1;
	@InjectView(id=R.id.login_name_editText1) EditText login_name_editText1;
	@InjectView(id=R.id.login_password_editText2) EditText login_password_editText2;
	private SharedPreferences sharedPreferences;  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws when the feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.login);
		PushAgent.getInstance(this).onAppStart();
		sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
		// Restores the name and password that click last saved, so a returning user can just tap
		// login.
		login_name_editText1.setText(BaseUtils.getSharedPreferences("name", this));
		login_password_editText2.setText(BaseUtils.getSharedPreferences("password", this));

	}
	public void click(View v) {
		switch (v.getId()) {
		case R.id.login_relativeLayout1://登录
			if(NetworkUtils.isNetworkAvailable()){
				// Both fields are compared after trimming; if either is blank, nothing happens and
				// no message is shown.
				if("".equals(login_name_editText1.getText().toString().trim())||"".equals(login_password_editText2.getText().toString().trim())){
					
				} else {
					// Credentials are saved before the request is sent, so they stay stored even
					// when the server rejects them. ResetPasswordActivity checks its old-password
					// field against this "password" entry.
					BaseUtils.setSharedPreferences("name",login_name_editText1.getText().toString().trim(), this);
					BaseUtils.setSharedPreferences("password", login_password_editText2.getText().toString().trim(), this);
					Map<String,Object> map = new HashMap<String, Object>();
					map.put("account", login_name_editText1.getText().toString().trim());
					map.put("password", login_password_editText2.getText().toString().trim());
					// The map keys are the request parameter names; ntask receives the reply.
					MarketAPI1.getLOGIN(ntask, MarketAPI1.API_URLS[MarketAPI1.LOGIN], map);
				}

			} else {
				Toast.makeText(this, "网络异常，请检测网络", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Handles the login reply; doInUI gets the response already parsed to JSON.
	 */
	private NetTask ntask = new NetTask(this) {

		@SuppressLint("ShowToast")
		@Override
		public void doInUI(Response response, Integer transfer) {
			JSONObject jsonobj = response.jSON();
			// The "data" object is turned into a map so each field below can be read by key; each
			// value is cast to String before it is stored.
			JSONObject map_old = JSONUtil.getJSONObject(jsonobj, "data");
			Map<String, Object> map = JSONUtil.jsonToMap(map_old);
			// Success is signalled only by a top-level "code" of "1"; any other value, including a
			// missing one, goes to the toast branch.
			if ("1".equals(JSONUtil.getString(jsonobj, "code"))) {
				DemoApplication.IS_LOGIN = true;
				BaseUtils.setSharedPreferences("device",(String)map.get("device"), LoginActivity.this);
				BaseUtils.setSharedPreferences("session",(String)map.get("session"), LoginActivity.this);
				BaseUtils.setSharedPreferences("proj", (String)map.get("proj"), LoginActivity.this);
				BaseUtils.setSharedPreferences("id",(String)map.get("id"), LoginActivity.this);
				BaseUtils.setSharedPreferences("corp", (String)map.get("corp"), LoginActivity.this);
				BaseUtils.setSharedPreferences("account",(String)map.get("account"), LoginActivity.this);
				// The server's "name" field is stored under "username", separate from the "name"
				// key that holds the typed login name.
				BaseUtils.setSharedPreferences("username", (String)map.get("name"), LoginActivity.this);
				BaseUtils.setSharedPreferences("subMchId", (String)map.get("subMchId"), LoginActivity.this);
				BaseUtils.setSharedPreferences("mobile",  (String)map.get("mobile"), LoginActivity.this);
				// "is_login" is the flag that SetActivity resets to "false" on logout.
				BaseUtils.setSharedPreferences("is_login", "true", LoginActivity.this);
				BaseUtils.setSharedPreferences("providerAdmin",(String)map.get("providerAdmin"), LoginActivity.this);
				
				getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				Intent loginIn = new Intent();
				loginIn.setClass(LoginActivity.this, IndexActivity.class);
				startActivity(loginIn);

				// Finishing removes the login screen, so Back from IndexActivity does not return
				// here.
				LoginActivity.this.finish();
			} else {
				Toast.makeText(LoginActivity.this, JSONUtil.getString(jsonobj, "msg"),Toast.LENGTH_LONG).show();
			}
		}
	};


	
	/**
	 * Converts each element of a JSON array to a map, keeping the order; an empty array gives an
	 * empty list.
	 */
	private static List<Map<String, Object>> getJsonList(JSONArray already_list) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < already_list.length(); i++) {
			list.add(JSONUtil.jsonToMap(JSONUtil.getJSONObjectAt(already_list,i)));
		}
		return list;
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
