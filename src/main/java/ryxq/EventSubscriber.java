package ryxq;

import com.duowan.ark.def.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an app-level event (event), or a keyed Property's new values
 * (tag; executor 1: on the main thread, see LiveEventRegistry).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscriber {
    Event event() default Event.End;

    String tag() default "";

    int executor() default 0;
}
