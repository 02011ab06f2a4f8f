/*
 * A details window that fills seven label/value rows from one of two sources, chosen in initView
 * by the launching intent's "activity" extra. For "MoneyActivity" the values come from intent
 * extras of one transaction, and the label column keeps its layout text. Any other value rewrites
 * the labels and reads the values from shared preferences through BaseUtils; the fifth row then
 * becomes a link to ResetPasswordActivity. The OK button and the back key both finish the
 * activity.
 */
package com.melleno.zhifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.utils.BaseUtils;
import com.melleno.zhifu.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class DialogSetStpe extends BaseActivity {

	/**
	 * The tv_stpe fields are the value column; the tv1_stpe fields are the label column, which is
	 * only rewritten in the profile branch.
	 */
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
	
	@InjectView(id = R.id.register_titleLabel)
	TextView register_titleLabel;

	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A touch outside the window does not close it, so only btn_ok or the back key end it.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog_steps);
		initView();
	}

	private void initView() {
		// The branch picks the data source: intent extras for a transaction record, or stored
		// preferences for the logged-in account.
		if(getIntent().getStringExtra("activity").equals("MoneyActivity")){
			register_titleLabel.setText("流水明細");
			tv_stpe1.setText(getIntent().getStringExtra("userAccount"));
			tv_stpe2.setText(getIntent().getStringExtra("providerName"));
			tv_stpe3.setText(getIntent().getStringExtra("outTradeNo"));
			tv_stpe4.setText(getIntent().getStringExtra("body"));
			tv_stpe5.setText(getIntent().getStringExtra("totalFee"));
			tv_stpe6.setText(getIntent().getStringExtra("timeStart"));
			tv_stpe7.setText(getIntent().getStringExtra("status"));
		}else{
			register_titleLabel.setText("我的信息");
			tv1_stpe1.setText("商铺名称：");
			tv1_stpe2.setText("负责人：");
			tv1_stpe3.setText("联系方式：");
			tv1_stpe4.setText("子商户ID");
			tv1_stpe5.setText("密码：");
			tv1_stpe6.setText("账号：");
			tv1_stpe7.setText("是否管理员：");
			tv_stpe1.setText(BaseUtils.getSharedPreferences("proj",this));
			tv_stpe2.setText(BaseUtils.getSharedPreferences("username",this));
			tv_stpe3.setText(BaseUtils.getSharedPreferences("mobile",this));
			tv_stpe4.setText(BaseUtils.getSharedPreferences("subMchId",this));
			// In the profile branch the fifth row shows a green link instead of a stored password;
			// clicking it opens ResetPasswordActivity and leaves this window open underneath.
			tv_stpe5.setText("修改密码");
			tv_stpe5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it=new Intent(DialogSetStpe.this,ResetPasswordActivity.class);
					startActivity(it);
				}
			});
			tv_stpe5.setTextColor(getResources().getColor(R.color.greed));
			tv_stpe6.setText(BaseUtils.getSharedPreferences("account",this));
			tv_stpe7.setText(BaseUtils.getSharedPreferences("providerAdmin",this));
		}
		// btn_ok has no @InjectView, so it is looked up by hand after setContentView has inflated
		// the layout.
		btn_ok = findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogSetStpe.this.finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed on to the superclass
		// afterwards.
		switch (keyCode) {
		// for the keyBack
		case KeyEvent.KEYCODE_BACK:
			Log.d("LXF", "KEYCODE_BACK-----------------------");
			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
