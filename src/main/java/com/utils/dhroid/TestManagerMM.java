/*
 * Subclass of TestManager whose getName returns a fixed Chinese string.
 */
package com.utils.dhroid;

public class TestManagerMM extends TestManager{

	@Override
	public String getName() {

		return "我覆写了这个方法";
	}

}
