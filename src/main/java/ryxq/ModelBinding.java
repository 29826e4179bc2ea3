/*
 * Gives callers two things: lookup of a business model by class from the YService singleton, and
 * handing a runnable to BaseApp.runAsync. The six annotations all have the same shape and are kept
 * at runtime so reflection can read them. getModel, get and getModule are the same lookup, and
 * post, process and execute are the same hand-off.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.mobile.service.IBizModel;
import com.duowan.mobile.service.YService;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The older business models: one started instance of each (YService), and their background
 * tasks. The annotations mark a screen's or model's binding to a model (value or model names
 * it); a bound owner registers for the model's events.
 */
public class ModelBinding {
    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Bind {
        // Both members default to Object.class, so a use that names neither still compiles; the
        // model class may be given as value or as model.
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Binding {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface BindModel {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Target {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Model {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Callback {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    public static <T extends IBizModel> T getModel(Class<T> cls) {
        // Every lookup goes through here, so get and getModule return exactly what YService
        // returns for the class.
        return YService.getInstance().getBizModel(cls);
    }

    public static <T extends IBizModel> T get(Class<T> cls) {
        return getModel(cls);
    }

    public static <T extends IBizModel> T getModule(Class<T> cls) {
        return getModel(cls);
    }

    public static void post(Runnable task) {
        // Only hands the task over; nothing about its completion comes back to the caller.
        BaseApp.runAsync(task);
    }

    public static void process(Runnable task) {
        BaseApp.runAsync(task);
    }

    public static void execute(Runnable task) {
        BaseApp.runAsync(task);
    }
}
