package common;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a method: it receives this channel-page event while its owner is registered with
 * EventRegistry.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AxnEventSubscriber {
    Event_Axn event();

    boolean mainThread() default false;

    boolean sticky() default false;
}
