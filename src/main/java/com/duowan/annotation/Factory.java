/*
 * Annotation for types that carries a required host name; CLASS retention keeps it out of runtime
 * reflection.
 */
package com.duowan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Factory {
	String factoryHostName();
}
