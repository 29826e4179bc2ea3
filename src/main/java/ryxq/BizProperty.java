package ryxq;

/**
 * A Property of the older business state (LoginState): the sdk's Property annotation names
 * these fields.
 */
public class BizProperty<T> extends Property<T> {
    public BizProperty(T defaultValue) {
        super(defaultValue);
    }

    public BizProperty(T defaultValue, String key) {
        super(defaultValue, key);
    }
}
