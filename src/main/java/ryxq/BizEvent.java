package ryxq;

import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older tv control bar's mark of a method that receives an sdk event while its owner is registered
 * with ActivityStackHelper; uiThread: called on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BizEvent {
    Event_Biz event() default Event_Biz.end_signal;

    boolean uiThread() default false;

    /** The older tv living screen's name for uiThread. */
    boolean mainThread() default false;
}
