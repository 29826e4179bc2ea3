/*
 * A runtime-visible annotation for types, carrying two class arrays, value and module, both empty
 * by default.
 */
package common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ryxq.ModuleBinding under the older package.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleBinding {
    Class<?>[] value() default {};

    Class<?>[] module() default {};
}
