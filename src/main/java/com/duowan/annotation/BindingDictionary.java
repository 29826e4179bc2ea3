package com.duowan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Registers a binding class for a model shown in a holder. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindingDictionary {
    Class<?> dictHostClass();

    Class<?> holder();

    Class<?> model();
}
