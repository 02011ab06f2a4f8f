package com.melleno.zhifu.bean;

import net.duohuo.dhroid.util.Perference;

/**
 * 用户信息
 */
public class User extends Perference {

	/** Id */
	public String id;

	/** Account */
	public String account;

	/** Name */
	public String name;
	
	/** NickName */
	public String nickName;

	/** Corp */
	public String corp;

	/** Dept */
	public String dept;

	/** Post */
	public String post;

	/** LoginTime */
	public String loginTime;

	/** Proj */
	public String proj;

	/** lastTime */
	public String lastTime;

	/** LoginIp */
	public String loginIp;

	/** Device */
	public String device;

	/** UserType */
	public String userType;

	/** PostCount */
	public String postCount;
	
	/**userSession*/
	public String session;

}
