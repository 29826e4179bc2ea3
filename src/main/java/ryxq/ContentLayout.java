package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an older fragment or view: the layout it inflates (value, id or layout). On a field: the id
 * of the view or fragment that the field is filled with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ContentLayout {
    int value() default 0;

    int id() default 0;

    int layout() default 0;
}
