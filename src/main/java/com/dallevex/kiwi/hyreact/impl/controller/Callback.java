/*
 * Marks a method, readable at runtime, as the handler for one module and function name pair that
 * ReactPageController.invokeCallback dispatches by reflection.
 */
package com.dallevex.kiwi.hyreact.impl.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface Callback {
    String module();
    String func();
}
