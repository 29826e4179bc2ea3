package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives a channel-page event while its owner is registered with
 * ActivityStackHelper (Event_Axn's processor reads it); sticky is kept on the handler.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AxnSubscribe {
    Event_Axn event();

    boolean sticky() default false;
}
