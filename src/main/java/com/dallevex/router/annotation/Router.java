package com.dallevex.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method taking one Uri as a HYRouter handler of path; a smaller priority (0-99)
 * runs first; needAppend joins the register-time append to the path.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Router {
    String path();

    boolean needAppend() default false;

    int priority() default 50;
}
