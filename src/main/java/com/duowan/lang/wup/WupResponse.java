package com.duowan.lang.wup;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 用于wup回调声明
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WupResponse {

    /**
     * {@link WupResult#requestKey}(String)
     *
     * @return
     */
    String[] requestKey() default "";

    /**
     * 在指定线程处理返回结果
     *
     * @return
     */
    ThreadType threadType() default ThreadType.MAIN;
}
