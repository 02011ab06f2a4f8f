/*
 * Turns null into an empty string and returns every other value unchanged.
 */
package com.utils.dhroid;

import net.duohuo.dhroid.adapter.ValueFix;

/**
 * 列表显示前的值处理：空值显示为空字符串
 */
public class DemoValueFixer implements ValueFix {
	@Override
	public Object fix(Object o) {
		return o == null ? "" : o;
	}
}
