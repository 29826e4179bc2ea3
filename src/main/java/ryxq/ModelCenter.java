/*
 * Keeps ModelBinding's behaviour under this class name and nests two binding annotations, Observe
 * and Binder. Both are kept at runtime, may sit on types, fields or methods, and carry two
 * class-valued members.
 */
package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ModelBinding under another older name, with its own binding annotations.
 */
public class ModelCenter extends ModelBinding {
    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Observe {
        // Both members default to Object.class, so an annotation that names no class still yields
        // Object.class from value() and from model().
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface Binder {
        Class<?> value() default Object.class;

        Class<?> model() default Object.class;
    }
}
