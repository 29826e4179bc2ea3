package ryxq;

import com.duowan.sdk.annotation.Property;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an older fragment's method: it receives the property's values while the fragment is started
 * (bound by ArkFragment).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyHandler {
    /** The property, given as value or, in some older classes, as property. */
    Property[] value() default {};

    Property[] property() default {};
}
