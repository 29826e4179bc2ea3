package common;

/**
 * A business property of the older sdk (E_Property_Biz): its name and value types.
 */
public interface BizProperty {
    String getName();

    Class<?>[] getParamTypes();
}
