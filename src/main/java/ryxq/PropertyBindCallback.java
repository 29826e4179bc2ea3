package ryxq;

/**
 * Hands a bound property's values to an observer; equal to any callback of the same bindable
 * and observer, so that one built for unbinding removes it.
 */
public class PropertyBindCallback extends BeanHandle<Object> {
    private final Bindable mBindable;
    private final ObserverBase mObserver;

    public PropertyBindCallback(Bindable bindable, ObserverBase observer) {
        mBindable = bindable;
        mObserver = observer;
    }

    @Override
    public void onPropChange(Object value) {
        mObserver.invoke(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PropertyBindCallback && ((PropertyBindCallback) o).mBindable == mBindable
                && ((PropertyBindCallback) o).mObserver.equals(mObserver);
    }

    @Override
    public int hashCode() {
        return mBindable.hashCode() * 31 + mObserver.hashCode();
    }
}
