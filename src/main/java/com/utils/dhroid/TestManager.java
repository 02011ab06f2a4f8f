package com.utils.dhroid;

/**
 * Parent of TestManagerMM, which overrides the name it reports.
 */
public class TestManager {

	public String getName() {
		// This is a fixed string, not the class name, so a subclass that does not override it also
		// reports "TestManager".
		return "TestManager";
	}

}
