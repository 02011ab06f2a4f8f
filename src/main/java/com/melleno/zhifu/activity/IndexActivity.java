/*
 * A tab shell built on ActivityGroup that embeds one of three activities (HomeActivity,
 * UserActivity or AboutActivity) into the linear container, chosen by the bottom bar. Each tab
 * click marks its own layout selected, clears the container and adds the decor view of the
 * activity started under the shared id "suibian". Home views are also pushed onto
 * MyActivityManager.activityofHomeStack. The app closes on a second back press within two seconds,
 * or this activity finishes on a "FinishApp" broadcast; the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.melleno.zhifu.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.utils.MyActivityManager;
import com.melleno.zhifu.R;

import net.duohuo.dhroid.activity.ActivityTack;

@SuppressLint("ResourceAsColor")
public class IndexActivity extends ActivityGroup {

	private LinearLayout home_img_bn_Layout;
	private LinearLayout style_img_bn_layout;
	private LinearLayout cam_img_bn_layout;
	public LinearLayout linear;
	/**
	 * Time of the last back press that showed the exit hint. Starting at 30, the first press is
	 * always far more than 2000 ms later, so it shows the hint.
	 */
	long exitTime = 30;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applicationintroduce);
		findViews();
		setListener();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		PushAgent.getInstance(this).onAppStart();
		// Starts on the home tab, repeating what clickListener_home does.
		home_img_bn_Layout.setSelected(true);
		style_img_bn_layout.setSelected(false);
		cam_img_bn_layout.setSelected(false);
		linear.removeAllViews();
		Intent intent = new Intent(IndexActivity.this, HomeActivity.class);
		// Each tab starts its activity under the same id, so the local activity manager keeps one
		// embedded activity under that id at a time.
		View view = getLocalActivityManager().startActivity("suibian", intent).getDecorView();
		linear.addView(view);
		// 加入到栈中
		MyActivityManager.activityofHomeStack.add(view);
		
		// Lets other screens close this shell by broadcasting "FinishApp"; onDestroy unregisters
		// the receiver.
		IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("FinishApp");
        registerReceiver(mFinishAppReceiver,intentFilter);
	}

	public void closeActivity(){
		Toast.makeText(IndexActivity.this,"quit",Toast.LENGTH_SHORT).show();
		IndexActivity.this.finish();
	}
	
	public void findViews() {
		linear = findViewById(R.id.linear1);
		home_img_bn_Layout = findViewById(R.id.bottom_home_layout_ly);
		style_img_bn_layout = findViewById(R.id.bottom_style_layout_ly);
		cam_img_bn_layout = findViewById(R.id.bottom_cam_layout_ly);
	}

	/**
	 * Only the home tab pushes its view onto activityofHomeStack; the other two tabs do not.
	 */
	private View.OnClickListener clickListener_home = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			home_img_bn_Layout.setSelected(true);
			style_img_bn_layout.setSelected(false);
			cam_img_bn_layout.setSelected(false);
			linear.removeAllViews();
			Intent intent = new Intent(IndexActivity.this, HomeActivity.class);
			View view = getLocalActivityManager().startActivity("suibian", intent).getDecorView();
			linear.addView(view);
			// 加入到栈中
			MyActivityManager.activityofHomeStack.add(view);
		}
	};

	@SuppressLint("ResourceAsColor")
	private View.OnClickListener clickListener_style = new View.OnClickListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(true);
			cam_img_bn_layout.setSelected(false);
			linear.removeAllViews();
			Intent intent = new Intent(IndexActivity.this, UserActivity.class);
			View view = getLocalActivityManager().startActivity("suibian", intent).getDecorView();
			linear.addView(view);

		}
	};

	@SuppressLint("ResourceAsColor")
	private View.OnClickListener clickListener_cam = new View.OnClickListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			cam_img_bn_layout.setSelected(true);
			linear.removeAllViews();
			Intent intent = new Intent(IndexActivity.this, AboutActivity.class);
			View view = getLocalActivityManager().startActivity("suibian", intent).getDecorView();
			linear.addView(view);

		}
	};

	private void toastInfo(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	
	public void setListener() {

		home_img_bn_Layout.setOnClickListener(clickListener_home);
		style_img_bn_layout.setOnClickListener(clickListener_style);
		cam_img_bn_layout.setOnClickListener(clickListener_cam);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a hint at t=10000, a press at t=11500 is 1500 ms later and exits through
		// ActivityTack, while a press at t=13000 shows the hint again. The back key is consumed
		// either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ActivityTack.getInstanse().exit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver mFinishAppReceiver=new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exact "FinishApp" action finishes this activity.
            if(intent.getAction().equals("FinishApp")) {
                IndexActivity.this.finish();
                Log.d("lxf","finish TabWidgetActivity--------");
            }
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mFinishAppReceiver);
    }
}
