/*
 * Pairs a view, held only weakly, with a dependency property, a view binder and a data converter,
 * and serves as the key under which a binding is stored and later removed. Equality rests on the
 * view and the property alone, so a holder built from just those two matches one that was
 * registered with all four. The view's hash is taken once at construction, so the key's hash stays
 * the same after the view is collected.
 */
package com.duowan.ark.bind.v2;

import com.duowan.ark.bind.DependencyProperty;

import java.lang.ref.WeakReference;

public class BinderHolder<V, DataForView, DataForBiz> {


    /**
     * Weak, so a registered binding does not keep the view from being collected; getView then
     * returns null.
     */
    private WeakReference<V> mViewRef;
    /**
     * Zero when the view is null.
     */
    private final int mViewHash;
    private DependencyProperty<DataForBiz> mProperty;
    private ViewBinder<? super V, DataForView> mViewBinder;
    private DataConverter<? extends DataForView, ? super DataForBiz> mDataConverter;

    public BinderHolder(AutoBindingView<V, DataForView, DataForBiz> autoBindingView,
            DependencyProperty<DataForBiz> property) {
        this(autoBindingView.getView(), property, autoBindingView.getViewBinder(),
                autoBindingView.getDataConverter());
    }

    public BinderHolder(V view, DependencyProperty<DataForBiz> property,
            ViewBinder<? super V, DataForView> binder,
            DataConverter<? extends DataForView, ? super DataForBiz> converter) {
        mViewRef = new WeakReference<V>(view);
        mViewHash = view != null ? view.hashCode() : 0;
        mProperty = property;
        mViewBinder = binder;
        mDataConverter = converter;
    }

    public BinderHolder(V view, DependencyProperty<DataForBiz> property) {
        this(view, property, null, null);
    }

    public V getView() {
        return mViewRef.get();
    }

    public DependencyProperty<DataForBiz> getProperty() {
        return mProperty;
    }

    public ViewBinder<? super V, DataForView> getViewBinder() {
        return mViewBinder;
    }

    public DataConverter<? extends DataForView, ? super DataForBiz> getDataConverter() {
        return mDataConverter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BinderHolder<?, ?, ?> that = (BinderHolder<?, ?, ?>)o;

        // Compares the current referents; once this view is cleared, only a holder whose view is
        // also cleared can match.
        V v = mViewRef.get();
        if (v != null ? !v.equals(that.mViewRef.get()) : that.mViewRef.get() != null)
            return false;
        return !(mProperty != null ? !mProperty.equals(that.mProperty) : that.mProperty != null);

    }

    @Override
    public int hashCode() {
        // Combines the hashes with the usual 31 multiplier, e.g. a view hash of 7 and a property
        // hash of 3 give 31*7+3 = 220.
        int result = mViewHash;
        result = 31 * result + (mProperty != null ? mProperty.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("\"mViewRef\":")
                .append(mViewRef);
        sb.append(", \"mProperty\":")
                .append(mProperty);
        sb.append(", \"mViewBinder\":")
                .append(mViewBinder);
        sb.append(", \"mDataConverter\":")
                .append(mDataConverter);
        sb.append('}');
        return sb.toString();
    }
}
