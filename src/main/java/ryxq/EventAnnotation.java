package ryxq;

import com.duowan.biz.def.Event_Game;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives a game event (Event_Game reads it when its owner registers with
 * ActivityStackHelper); reversed is kept on the listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventAnnotation {
    Event_Game event();

    boolean reversed() default false;
}
