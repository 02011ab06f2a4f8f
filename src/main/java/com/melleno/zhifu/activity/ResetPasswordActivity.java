/*
 * Lets a logged-in user change the password. click checks the three fields locally: the old
 * password must match the one saved at login, and the new one must be typed the same twice. It
 * then posts id, oldPassword and password to the reset URL through MarketAPI1.getLOGIN.
 * resetPasswordTask shows the server's msg and, when code is "1", saves the new password so the
 * login screen prefills it, then closes. The checkbox switches both new-password fields between
 * masked and plain text.
 */
package com.melleno.zhifu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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

/**
 * 修改密码
 */
public class ResetPasswordActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	@InjectView(id = R.id.btn_ResetPsw, click = "click")
	Button btn_ResetPsw;
	@InjectView(id = R.id.et_OldPsw)
	EditText et_OldPsw;
	@InjectView(id = R.id.et_NewPsw)
	EditText et_NewPsw;
	@InjectView(id = R.id.et_ConfirmPsw)
	EditText et_ConfirmPsw;
	@InjectView(id = R.id.cbx_resetPsw)
	CheckBox cbx_resetPsw;
	@InjectView(id = R.id.ll_newPsw)
	LinearLayout ll_newPsw;
	@InjectView(id = R.id.ll_operation_success)
	LinearLayout ll_operation_success;

	private InputMethodManager imm;
	private Map<String, Object> netParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw);
		// Kept so the keyboard can be hidden when the button is pressed.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		cbx_resetPsw.setOnCheckedChangeListener(this);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_ResetPsw:
			String etOldPsw = et_OldPsw.getText().toString();
			String newPsw = et_NewPsw.getText().toString();
			String confirmPsw = et_ConfirmPsw.getText().toString();
			imm.hideSoftInputFromWindow(et_NewPsw.getWindowToken(), 0);
			// Fields are not trimmed, so a field of only spaces passes this check.
			if (etOldPsw.isEmpty() || newPsw.isEmpty() || confirmPsw.isEmpty()) {
				Toast.makeText(this, "请输入有效字符", Toast.LENGTH_LONG).show();
			} else {
				// The old password is checked against the copy LoginActivity saved, before any
				// request is made.
				if (!etOldPsw.equals(BaseUtils.getSharedPreferences("password",
						this))) {
					Toast.makeText(this, "旧密码不输入有误", Toast.LENGTH_LONG).show();
				} else {
					if (newPsw.equals(confirmPsw)) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", BaseUtils.getSharedPreferences("id", this));
						map.put("oldPassword", etOldPsw);
						map.put("password", newPsw);
						// getLOGIN serves as the general post call here; only the URL index and
						// the parameters differ from the login request.
						MarketAPI1.getLOGIN(resetPasswordTask,
								MarketAPI1.API_URLS[MarketAPI1.user_resetPassword], map);
					} else {
						Toast.makeText(this, "两次输入密码不一样", Toast.LENGTH_LONG)
								.show();
					}
				}
			}

			break;
		}

	}

	private NetTask resetPasswordTask = new NetTask(this) {
		@SuppressLint("ShowToast")
		@Override
		public void doInUI(Response response, Integer transfer) {
			JSONObject jsonobj = response.jSON();

			String code = JSONUtil.getStringNoEmpty(jsonobj, "code");
			String msg = JSONUtil.getStringNoEmpty(jsonobj, "msg");
			String data = JSONUtil.getStringNoEmpty(jsonobj, "data");
			Log.i("lxf", "msg= " + msg);
			Log.i("lxf", "code= " + code);
			Log.i("lxf", "data= " + data);
			// The server's message is shown whether or not the change succeeded.
			Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
			if (code.equals("1")) {
				// The new password is read from the field again when the reply arrives, not from
				// the value that was sent.
				BaseUtils.setSharedPreferences("password", et_NewPsw.getText().toString(),
						ResetPasswordActivity.this);
				ll_operation_success.setVisibility(View.VISIBLE);
				ResetPasswordActivity.this.finish();

			}
		}
	};

	@SuppressWarnings("static-access")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the new-password fields as plain text; the old-password field stays masked
		// in both cases.
		if (isChecked) {
			et_NewPsw.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			et_ConfirmPsw
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			et_NewPsw.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			et_ConfirmPsw
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

}
