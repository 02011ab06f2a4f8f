/*
 * Configures the dhroid framework when the process starts, setting paging keys, the default step,
 * the response data key, the database version, the network pool size and retry on error. It then
 * restores a saved login id, initialises dhroid, starts the Umeng update check, and binds
 * singleton dialog and value-fix implementations before the IoC container is initialised with the
 * application.
 */
package com.melleno.zhifu;

import android.app.Application;

import com.umeng.update.UmengUpdateAgent;
import com.utils.BaseUtils;
import com.utils.dhroid.DemoValueFixer;
import com.utils.dhroid.MyDialogImpl;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.Dhroid;
import net.duohuo.dhroid.adapter.ValueFix;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Instance;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.IocContainer;

public class DemoApplication extends Application {
	public static String USER_ID = "";// 用户登录id
	public static boolean IS_LOGIN = false;// 用户是否登陆
	public static String TAX_ID = "0";// 用户店铺id
	public static String path = "/sdcard/UploadAppError/log/";


	@Override
	public void onCreate() {
		super.onCreate();
		Const.netadapter_page_no = "p";// 网络适配器分页变量
		Const.netadapter_step = "step";
		Const.response_data = "data";
		Const.netadapter_step_default = 7;
		Const.netadapter_json_timeline = "pubdate";
		Const.DATABASE_VERSION = 20;
		Const.net_pool_size = 30;
		Const.net_error_try = true;
		// The preference is read twice; when nothing is stored, USER_ID keeps its empty-string
		// default.
		if(BaseUtils.getSharedPreferences("user_id", this)!=null){
			USER_ID = BaseUtils.getSharedPreferences("user_id", this);
		}
		Dhroid.init(this);
		UmengUpdateAgent.update(this);
		Ioc.bind(MyDialogImpl.class).to(IDialog.class)
				.scope(Instance.InstanceScope.SCOPE_SINGLETON);

		Ioc.bind(DemoValueFixer.class).to(ValueFix.class)
				.scope(Instance.InstanceScope.SCOPE_SINGLETON);

		// Both bindings are registered before this call.
		IocContainer.getShare().initApplication(this);

	}
}
