package ryxq;

import com.duowan.ark.app.BaseApp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older business models' background work; Inject marks a handler field that listens to the
 * named model's events (as ServiceLocator.Inject, see BizHelper).
 */
public class BizBus {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Inject {
        Class<?> value();
    }

    public static void post(Runnable task) {
        BaseApp.runAsync(task);
    }
}
