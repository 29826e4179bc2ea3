package common;

import com.duowan.biz.def.Event_Game;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives a game event while its owner is registered with
 * ActivityStackHelper; mainThread: called on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameEventHandler {
    Event_Game event();

    boolean mainThread() default false;
}
