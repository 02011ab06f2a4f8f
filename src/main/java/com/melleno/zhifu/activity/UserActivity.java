/*
 * Shows the signed-in user's account page: the name saved in shared preferences and a balance
 * taken from a static field of MoneyActivity, plus rows that open other screens or a notice
 * dialog. Taps on every view declared with click = "click" arrive in click(View), which tells them
 * apart by view id. One row posts an ad lookup, and the reply lands in the ntask callback, which
 * opens a web page for the returned ad. Analytics calls in onResume and onPause are kept as a
 * pair.
 */
package com.melleno.zhifu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.melleno.zhifu.R;
import com.utils.BaseUtils;
import com.melleno.zhifu.net.MarketAPI1;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONObject;

public class UserActivity extends BaseActivity {
    private static final int INTERVAL = 24 * 60 * 60 * 1000;
	@InjectView(id = R.id.textView_name_title)
	TextView textView_name_title;
    @InjectView(id = R.id.item_user_money)
    TextView item_user_money;

    /**
     * The click attribute routes taps on this view to click(View), where the matching case is
     * chosen by R.id value.
     */
    @InjectView(click = "click", id = R.id.user_layout_1)
    RelativeLayout user_layout_1;

	@InjectView(click = "click", id = R.id.above_title_r3)
	RelativeLayout  above_title_r3;

	@InjectView(click = "click", id = R.id.money_button1)
	Button money_button1;

	@InjectView(click = "click", id = R.id.zixun_list)
	RelativeLayout  zixun_list;

	@InjectView(click = "click", id = R.id.user_shoucan)
	RelativeLayout  user_shoucan;

    @InjectView(click = "click", id = R.id.yq_img)
    RelativeLayout yq_img;

    @InjectView(click = "click", id = R.id.set_password)
    RelativeLayout set_password;

    private SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected view fields refer to views of this layout, so the layout is set before any
		// of them is used.
		setContentView(R.layout.user);
		PushAgent.getInstance(this).onAppStart();

		// The name is read only once, at creation, so a username stored later shows only after the
		// activity is created again.
		textView_name_title.setText(BaseUtils.getSharedPreferences("username",UserActivity.this));

	}
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Read on every resume, so coming back from MoneyActivity shows whatever value that screen
        // left in the static field; a value of 500 shows as "￥ 500".
        item_user_money.setText("￥ "+MoneyActivity.money_nuber);
    }

	public void click(View v) {

		switch (v.getId()) {
            case R.id.above_title_r3: {
                Intent it = new Intent(this, MoneyActivity.class);
                startActivity(it);
            }
            break;

            case R.id.yq_img:

                showNoticeDialog("提现提示","1. 划款记录将在每日17点左右进行更新\n2. 划账金额从结算日起1到3个工作日到账\n3. 结算起点为人民币500元，如未达到结算起点，该周期的结算款累积到下一结算周期");
                break;
            case R.id.set_password:
                // This row sends an ad lookup with adType "3" to the ad_getByAdType endpoint;
                // getLOGIN shows a progress dialog and hands the reply to ntask.doInUI.
                Map<String, Object> map=new HashMap<>();
                map.put("adType","3");
				MarketAPI1.getLOGIN(ntask, MarketAPI1.API_URLS[MarketAPI1.ad_getByAdType], map);

                break;

		case R.id.user_layout_1:

			Intent intent = new Intent(this, myDialogSetStpe.class);
			// Passes the name of the calling screen under the key "activity".
			intent.putExtra("activity", "UserActivity");
			startActivity(intent);
			break;

		case R.id.user_shoucan:
			Intent it6 = new Intent(this, HealthyYangFragment.class);

			startActivity(it6);
			break;

		case R.id.zixun_list:
			Intent it1 = new Intent(this, SetActivity.class);
			startActivity(it1);
			break;
			// Ids with no case here, such as money_button1, which is also bound to click, do
			// nothing.
			default:
				break;
		}

	}

	/**
	 * Builds and shows a dialog with the given title and text and a single confirm button that
	 * only closes it.
	 */
	private void showNoticeDialog(String title,String content) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}



	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so analytics can track the time spent on
		// this page.
		MobclickAgent.onPause(this);
	}

    //---------------------------------------------------------------------------

    private NetTask ntask = new NetTask(UserActivity.this) {
        // Runs on the UI thread with the server reply; only a "code" of "1" leads to any action,
        // and any other code is ignored without a message.
        @SuppressLint("ShowToast")
        @Override
        public void doInUI(Response response, Integer transfer) {
            JSONObject jsonobj = response.jSON();
            String code = JSONUtil.getString(jsonobj, "code");
            if ("1".equals(code)) {
                // The "data" object is turned into a map whose "id" is appended to the ad_detail
                // URL, which ends in "?id="; an id of 42 gives ".../phone/ad/detail.do?id=42".
                Map<String, Object> map = JSONUtil
                        .jsonToMap(JSONUtil.getJSONObject(jsonobj, "data"));

                //取得数据
                Intent intent= new Intent();
                // WebActivity receives the page address through the "URL" extra.
                intent.setClass(UserActivity.this,WebActivity.class);
                intent.putExtra("URL",MarketAPI1.API_URLS[MarketAPI1.ad_detail] + map.get("id"));
                startActivity(intent);
            }

        }
    };
}
