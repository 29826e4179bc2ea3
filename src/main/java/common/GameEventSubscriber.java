package common;

import com.duowan.biz.def.Event_Game;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a method: it receives this game event while its owner is registered with EventRegistry.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameEventSubscriber {
    Event_Game event();

    boolean mainThread() default false;
}
