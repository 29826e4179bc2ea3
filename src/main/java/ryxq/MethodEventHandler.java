package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives a keyed Property's new values (key, value or property names the
 * key; a non-zero mode, threadMode or type asks for the main thread). See LiveEventRegistry.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface MethodEventHandler {
    String key() default "";

    String value() default "";

    String property() default "";

    int mode() default 0;

    int threadMode() default 0;

    int type() default 0;

    int priority() default 0;
}
