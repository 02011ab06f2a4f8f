/*
 * Stand-in for the dhroid framework's view injection annotation: a small replacement written for
 * this app. BaseActivity reads it.
 */
package net.duohuo.dhroid.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	/** The view's id. */
	int id();

	/** Name of the activity's method taking a View that handles clicks. */
	String click() default "";

	/** Name of the activity's method taking (AdapterView, View, int, long) that handles item clicks. */
	String itemClick() default "";
}
