/*
 * Holds the server endpoint table and small helpers that send POST requests through DhNet. Callers
 * pick a URL by indexing API_URLS with one of the int constants and pass a NetTask whose callback
 * gets the reply. The helpers differ in whether they add parameters, fall back to cache on network
 * error and show a progress dialog. A map also turns coupon type codes into display names.
 */
package com.melleno.zhifu.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.cache.CachePolicy;

public class MarketAPI1 {

	public static boolean is_mu = true;
	/*
	 * 正式的服务器
	 */

	// The system property api.host points the app at another server (the build's backend replacement).
	public static final String API_HOST_JAVA = System.getProperty("api.host", "https://203.0.113.10:8080");
	/**
	 * Unlike API_HOST_JAVA, this base is fixed and cannot be changed by a system property.
	 */
	public static final String API_BASE_URL = "https://203.0.113.10:8080";


	/**
	 * Each int constant is an index into API_URLS, so the array order must match: ad_detail = 8
	 * selects the ninth entry, "/phone/ad/detail.do?id=". A new endpoint needs both a constant and
	 * an entry at that position.
	 */
	public static final int LOGIN = 0;
	public static final int PAY = 1;

	public static final int LIUSHUI = 2;
	public static final int ad_page = 3;
	public static final int request_save = 4;
	public static final int user_resetPassword = 5;
	public static final int user_getCards = 6;
	public static final int file_info = 7;
	public static final int ad_detail = 8;
	public static final int content_getByContentType = 9;

	public static final int content_page = 10;
	public static final int content_detail = 11;
	public static final int ad_getByAdType = 12;


	//正式链接
	public static final String API_URLS[] = {
			API_HOST_JAVA + "/phone/user/login.do",//登录
			API_HOST_JAVA + "/phone/user/pay.do",//支付
			API_HOST_JAVA + "/phone/user/pageBill.do",//流水
			API_HOST_JAVA + "/phone/ad/page.do",
			API_HOST_JAVA + "/phone/request/save.do",
			API_HOST_JAVA + "/phone/user/resetPassword.do",
			API_HOST_JAVA + "/phone/user/getCards.do?",
			API_HOST_JAVA + "/file/info/download.do?id=",
			API_HOST_JAVA + "/phone/ad/detail.do?id=",
			API_HOST_JAVA + "/phone/content/getByContentType.do?",
			API_HOST_JAVA + "/phone/content/page.do?",
			API_HOST_JAVA + "/phone/content/detail.do?",
			API_HOST_JAVA + "/phone/ad/getByAdType.do?"

	};

	/*
	 * 配置优惠券类型
	 */
	public static final Map<String, String> cardType = new HashMap<String, String>() {

		{
			// Maps coupon type codes to Chinese display names; looking up a code that is not
			// listed returns null.
			put("GROUPON", "团购券");
			put("DISCOUNT", "折扣券");
			put("GIFT", "礼品券");
			put("CASH", "代金券");
			put("GENERAL_COUPON", "通用券");
			put("MEMBER_CARD", "会员卡");
			put("SCENIC_TICKET", "景点门票");
			put("MOVIE_TICKET", "电影票");
			put("BOARDING_PASS", "飞机票");
			put("MEETING_TICKET", "会议门票");
			put("BUS_TICKET", "汽车票");

		}


	};

	/**
	 * Posts to a URL with no parameters, uses cached data when the network fails, and shows no
	 * dialog.
	 */
	public static void dhnetUrl(String url, NetTask netTask) {

		DhNet net = new DhNet();
		net.setUrl(url);
		net.useCache(CachePolicy.POLICY_ON_NET_ERROR);
		net.setMethod("POST");

		net.doPost(netTask);
	}

	/**
	 * Despite its name, this is a general POST with parameters that shows a progress dialog while
	 * the request runs; UserActivity uses it for the ad lookup.
	 */
	public static void getLOGIN(NetTask netTask,String url, Map<String,Object> params)
	{
		DhNet net = new DhNet();
		net.setUrl(url);
		net.useCache(CachePolicy.POLICY_ON_NET_ERROR);

		net.addParams(params);
		net.setMethod("POST");
		net.doPostInDialog(netTask);
	}

	/**
	 * Posts the parameters without a cache policy and without a progress dialog.
	 */
	public static void GETQUESION(NetTask netTask, String url, Map<String,Object> params)
	{
		DhNet net = new DhNet();
		net.setUrl(url);
		net.addParams(params);
		net.doPost(netTask);
	}

	/**
	 * Delegates to dhnetUrl, so it gets the same no-parameter, cache-on-error POST.
	 */
	public static void getTopSlideImg(NetTask netTask,
	String url) {
		MarketAPI1.dhnetUrl(url, netTask);
	}

	public static void getErrorLog(Context context, int localVersion,
								   String pId, String sourceType) {
	}

}
