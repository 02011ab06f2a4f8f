/*
 * Stand-in for the dhroid framework's settings (net.duohuo.dhroid.Const): a small replacement
 * written for this app, holding the values that DemoApplication assigns.
 */
package net.duohuo.dhroid;

public class Const {
	/** Name of the page-number parameter that NetJSONAdapter sends. */
	public static String netadapter_page_no = "page";
	/** Name of the page-size parameter that NetJSONAdapter sends. */
	public static String netadapter_step = "step";
	/** Page size that NetJSONAdapter sends. */
	public static int netadapter_step_default = 10;
	/** Key of the reply array that NetJSONAdapter shows unless fromWhat names another. */
	public static String response_data = "data";
	public static String netadapter_json_timeline = "pubdate";
	public static int DATABASE_VERSION = 1;
	/** Threads that DhNet sends requests on. */
	public static int net_pool_size = 5;
	public static boolean net_error_try = false;
}
