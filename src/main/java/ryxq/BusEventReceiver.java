package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older tv control bar's mark of a method that receives the bus's events of its parameter's
 * type (see LiveEventRegistry); thread 1: on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusEventReceiver {
    int thread() default 0;
}
