package ryxq;

import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an sdk event while its owner is registered with
 * ActivityStackHelper; sticky is kept for the caller.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BizSubscribe {
    Event_Biz event() default Event_Biz.end_signal;

    boolean sticky() default false;
}
