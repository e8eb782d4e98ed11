package com.obvezo.simulation.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The copyright notice of a type.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Copyright {
	/**
	 * With CLASS retention the notice is stored in the class file but cannot be read by reflection
	 * at run time.
	 */
	String value();
}
