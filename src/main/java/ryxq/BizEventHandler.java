package ryxq;

import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an sdk event (event or value) while its owner is registered with
 * ActivityStackHelper; mainThread: called on the main thread; isAsync is kept for the caller.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BizEventHandler {
    Event_Biz event() default Event_Biz.end_signal;

    Event_Biz value() default Event_Biz.end_signal;

    boolean mainThread() default false;

    boolean isAsync() default false;
}
