package com.duowan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Registers a holder class with its factory's dictionary: view type and layout. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HolderDictionary {
    Class<?> dictHostClass();

    int resourceId();

    int[] type();
}
