package ryxq;

import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method of the older Application (com.duowan.sdk.BizApp) that receives an sdk event; it is
 * registered with the event at the Application's start, on the main thread when mainThread is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BizSubscriber {
    Event_Biz event();

    boolean mainThread() default false;
}
