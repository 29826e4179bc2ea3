package ryxq;

import com.duowan.ark.module.ArkModule;
import com.duowan.ark.module.ModuleCenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Finds the older models (ModelBinding) and modules (ModuleCenter, by path "yy.<name>").
 */
public class ServiceLocator extends ModelBinding {
    /** Marks a field that listens to the named model's events. */
    @Retention(RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(ElementType.FIELD)
    public @interface Inject {
        Class<?> value();
    }

    public static ArkModule lookup(String path) {
        return ModuleCenter.getModule(path);
    }
}
