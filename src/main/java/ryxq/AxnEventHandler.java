package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives a channel-page event (event or value) while its owner is
 * registered with ActivityStackHelper; mainThread: called on the main thread; sticky and
 * isAsync are kept for the caller.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AxnEventHandler {
    Event_Axn event() default Event_Axn.UpgradeIgnore;

    Event_Axn value() default Event_Axn.UpgradeIgnore;

    boolean mainThread() default false;

    boolean sticky() default false;

    boolean isAsync() default false;
}
