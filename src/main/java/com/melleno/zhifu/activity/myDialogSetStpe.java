/*
 * Shows a read-only profile page for the logged-in merchant account. Each of seven rows pairs a
 * label view (tv1_stpeN) with a value view (tv_stpeN). Most values are read from shared
 * preferences, while row five shows a fixed link that opens ResetPasswordActivity. Both the back
 * arrow and the hardware back key close the page.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.BaseUtils;
import com.melleno.zhifu.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 我的信息页
 */
public class myDialogSetStpe extends BaseActivity {
	/**
	 * Only icon_arrow_left routes its taps to click(View); every other field here is just filled
	 * with text.
	 */
	@InjectView(id = R.id.actionbar_text)
	TextView actionbar_text;
	@InjectView(click = "click", id = R.id.icon_arrow_left)
	ImageView icon_arrow_left;

	@InjectView(id = R.id.tv_stpe1)
	TextView tv_stpe1;
	@InjectView(id = R.id.tv_stpe2)
	TextView tv_stpe2;
	@InjectView(id = R.id.tv_stpe3)
	TextView tv_stpe3;
	@InjectView(id = R.id.tv_stpe4)
	TextView tv_stpe4;
	@InjectView(id = R.id.tv_stpe5)
	TextView tv_stpe5;
	@InjectView(id = R.id.tv_stpe6)
	TextView tv_stpe6;
	@InjectView(id = R.id.tv_stpe7)
	TextView tv_stpe7;


	@InjectView(id = R.id.tv1_stpe1)
	TextView tv1_stpe1;
	@InjectView(id = R.id.tv1_stpe2)
	TextView tv1_stpe2;
	@InjectView(id = R.id.tv1_stpe3)
	TextView tv1_stpe3;
	@InjectView(id = R.id.tv1_stpe4)
	TextView tv1_stpe4;
	@InjectView(id = R.id.tv1_stpe5)
	TextView tv1_stpe5;
	@InjectView(id = R.id.tv1_stpe6)
	TextView tv1_stpe6;
	@InjectView(id = R.id.tv1_stpe7)
	TextView tv1_stpe7;

	@InjectView(id = R.id.money_button1)
	TextView money_button1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.my_dialog_steps);

		actionbar_text.setText("我的信息");
		icon_arrow_left.setVisibility(View.VISIBLE);
		// The shared layout includes money_button1, which this page hides.
		money_button1.setVisibility(View.GONE);
		initView();

	}

	/**
	 * Only the back arrow is handled, and it closes the page.
	 */
	public void click(View v) {

		switch (v.getId()) {
			case R.id.icon_arrow_left:
				finish();
				break;

		}

	}
	/**
	 * Fills label views with fixed text and value views from the saved keys proj, username,
	 * mobile, subMchId, account and providerAdmin. Values are read only once, so a change saved
	 * while the page is open shows only after it is reopened.
	 */
	private void initView(){
		tv1_stpe1.setText("商铺名称：");
		tv1_stpe2.setText("负责人：");
		tv1_stpe3.setText("联系方式：");
		tv1_stpe4.setText("子商户ID");
		tv1_stpe5.setText("密码：");
		tv1_stpe6.setText("账号：");
		tv1_stpe7.setText("是否管理员：");

		tv_stpe1.setText(BaseUtils.getSharedPreferences("proj",myDialogSetStpe.this));
		tv_stpe2.setText(BaseUtils.getSharedPreferences("username",myDialogSetStpe.this));
		tv_stpe3.setText(BaseUtils.getSharedPreferences("mobile",myDialogSetStpe.this));
		tv_stpe4.setText(BaseUtils.getSharedPreferences("subMchId",myDialogSetStpe.this));
		tv_stpe5.setText("修改密码");
		tv_stpe5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(myDialogSetStpe.this, ResetPasswordActivity.class);
				startActivity(it);
			}
		});
		// The green color sets this row apart as a tappable action rather than a stored value.
		tv_stpe5.setTextColor(getResources().getColor(R.color.greed));
		tv_stpe6.setText(BaseUtils.getSharedPreferences("account",myDialogSetStpe.this));
		tv_stpe7.setText(BaseUtils.getSharedPreferences("providerAdmin",myDialogSetStpe.this));

	}


	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the page, and every key, back included, is still passed to the base
		// class.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				Log.d("LXF","KEYCODE_BACK-----------------------");

				finish();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
