package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class-level marker of the older classes that subscribe to events (they register themselves
 * through LiveEventRegistry). On a method, value names the Property key whose new values the
 * method receives (through LiveEventRegistry); bus events use the event bus's own annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Subscribe {
    int mode() default 0;

    int threadMode() default 0;

    String value() default "";

    /** The key, as some older classes name it (value's other name). */
    String property() default "";

    /** Order among a screen's subscribers; higher first. */
    int priority() default 0;

    /** On a screen class: the kind of subscriber it is (the older BaseActivity gives 1). */
    int type() default 0;

    /** 1: delivered on the main thread (the older tv bars' form of threadMode). */
    int thread() default 0;
}
