package ryxq;

import com.duowan.biz.def.Event_Game;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a method: it receives a game event (event or value) while its owner is registered with
 * ActivityStackHelper; mainThread: called on the main thread; sticky is kept for the caller.
 * On a class (mode): a marker of a subscribing module. Without an event, the method receives the
 * bus's events of its parameter's type (LiveEventRegistry).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface EventSubscribe {
    Event_Game event() default Event_Game.End;

    Event_Game value() default Event_Game.End;

    boolean mainThread() default false;

    boolean sticky() default false;

    int mode() default 0;
}
