package ryxq;

import com.duowan.biz.def.Event_Game;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older tv control bar's mark of a method that receives a game event while its owner is registered
 * with ActivityStackHelper; uiThread: called on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameEvent {
    Event_Game event() default Event_Game.End;

    boolean uiThread() default false;
}
