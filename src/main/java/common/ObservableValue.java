package common;

import com.duowan.ark.bind.DependencyProperty;

/**
 * A value its observers follow: the tree's DependencyProperty under the name the older callers use.
 */
public class ObservableValue<T> extends DependencyProperty<T> {
    public ObservableValue(T defaultValue) {
        super(defaultValue);
    }

    public void setValue(T value) {
        set(value);
    }
}
