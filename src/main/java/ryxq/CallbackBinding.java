package ryxq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CallbackHandler field with the model whose messages it takes (the screen adds it to
 * EventNotifyCenter under that model itself).
 */
public class CallbackBinding {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Source {
        Class<?> model();
    }
}
