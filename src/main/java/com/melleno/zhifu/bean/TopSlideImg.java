package com.melleno.zhifu.bean;

/**
 * 首页轮播广告
 */
public class TopSlideImg {

	/** 广告 id，详情页地址用 */
	private String id;

	/** 图片文件 id */
	private String photoId;

	/**
	 * No setters are declared; these values are only read.
	 */
	public String getId() {
		return id;
	}

	public String getPhotoId() {
		return photoId;
	}
}
