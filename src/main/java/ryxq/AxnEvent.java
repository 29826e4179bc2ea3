package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older tv control bar's mark of a method that receives a channel-page event while its owner is registered
 * with ActivityStackHelper; uiThread: called on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AxnEvent {
    Event_Axn event() default Event_Axn.UpgradeIgnore;

    boolean uiThread() default false;

    /** The older tv living screen's name for uiThread. */
    boolean mainThread() default false;
}
