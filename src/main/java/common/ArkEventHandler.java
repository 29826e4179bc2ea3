package common;

import com.duowan.ark.def.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an app-level event (ark Event) while its owner is registered with
 * ActivityStackHelper.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ArkEventHandler {
    Event event();
}
