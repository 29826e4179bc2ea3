package common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ryxq.ContentLayout under the older package: the layout an older fragment or view inflates.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ContentLayout {
    int value() default 0;

    int id() default 0;

    int layout() default 0;
}
