package ryxq;

/**
 * A module interface: the method name, the module path ("yy.<module>") and parameter types
 * that ModuleCenter calls it by.
 */
public interface ModuleInterface {
    String getName();

    String getPath();

    Class<?>[] getParamTypes();

    Object[] getArgs();
}
