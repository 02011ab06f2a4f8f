/*
 * Stand-in for the dhroid framework's IoC entry point: a small replacement written for this app.
 */
package net.duohuo.dhroid.ioc;

public class Ioc {
	public static Instance bind(Class<?> implementation) {
		return new Instance(implementation);
	}
}
