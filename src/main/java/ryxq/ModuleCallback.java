package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen's callback handler with the model whose notices it takes (the screen adds it
 * to EventNotifyCenter itself).
 */
public class ModuleCallback {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Bind {
        Class<?> value();
    }
}
