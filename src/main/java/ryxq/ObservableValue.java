package ryxq;

/**
 * common.ObservableValue under the ryxq package.
 */
public class ObservableValue<T> extends common.ObservableValue<T> {
    public ObservableValue(T defaultValue) {
        super(defaultValue);
    }
}
