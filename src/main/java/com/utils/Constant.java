/*
 * Holds one shared, changeable animation type, starting as ALPHA.
 */
package com.utils;

public class Constant {
    public static SwitchAnimationUtil.AnimationType mType = SwitchAnimationUtil.AnimationType.ALPHA;
}
