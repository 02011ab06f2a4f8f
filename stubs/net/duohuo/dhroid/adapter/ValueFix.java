/*
 * Stand-in for the dhroid framework's value fixer: a small replacement written for this app.
 * NetJSONAdapter passes each value through the ValueFix bound in the IoC container before it
 * shows it.
 */
package net.duohuo.dhroid.adapter;

public interface ValueFix {
	Object fix(Object o);
}
