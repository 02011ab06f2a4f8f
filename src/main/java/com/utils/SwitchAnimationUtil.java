/*
 * Holds only an enum of animation types whose one value is ALPHA.
 */
package com.utils;

/**
 * 页面切换动画
 */
public class SwitchAnimationUtil {
	public enum AnimationType {
		ALPHA
	}
}
