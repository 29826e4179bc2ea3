package ryxq;

import com.duowan.ark.bind.DependencyProperty;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value of the older framework's holders (AppDataHolder, LoginState, BeanAssets, ...): the
 * app's DependencyProperty, plus a key; a keyed value's changes also reach the methods that
 * LiveEventRegistry found for that key. As an Event, handlers added to it get each new value.
 */
public class Property<T> extends DependencyProperty<T> implements Event<T>, PropertyEvent<T> {
    private static final Class<?>[] PARAM_TYPES = {Object.class};
    private final String mKey;
    private final T mDefaultValue;
    private final List<EventHandler> mHandlers = new CopyOnWriteArrayList<EventHandler>();

    public Property(T defaultValue) {
        this(defaultValue, null);
    }

    public Property(T defaultValue, String key) {
        super(defaultValue);
        mKey = key;
        mDefaultValue = defaultValue;
    }

    public String key() {
        return mKey;
    }

    public T getValue() {
        return get();
    }

    public T value() {
        return get();
    }

    public T peek() {
        return get();
    }

    @Override
    public synchronized void set(T value) {
        boolean changed = needNotify(value);
        super.set(value);
        if (changed && mKey != null) {
            LiveEventRegistry.deliver(mKey, value, this);
        }
        for (EventHandler h : mHandlers) {
            h.call(new Object[]{value});
        }
    }

    public boolean isDefaultValue() {
        return isDefault();
    }

    /** Whether the given value equals this property's default. */
    public boolean isDefaultValue(T value) {
        return value == null ? mDefaultValue == null : value.equals(mDefaultValue);
    }

    public void addListener(BeanHandle<T> listener) {
        subscribe(listener);
    }

    public void removeListener(BeanHandle<T> listener) {
        unsubscribe(listener);
    }

    @Override
    public Class<?>[] getParamTypes() {
        return PARAM_TYPES;
    }

    @Override
    public void addHandler(EventHandler handler) {
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    @Override
    public void removeHandler(EventHandler handler) {
        mHandlers.remove(handler);
    }
}
