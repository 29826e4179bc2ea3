package com.duowan.ark.bind.v2;

import android.os.Looper;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.DependencyProperty.Observer;
import com.duowan.ark.util.DebugUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Binding {@link com.duowan.ark.bind.DependencyProperty} with view.
 * It will subscribe the property and update value for view when
 * the property's value changed and get the last value immediately
 * when the binding registered.
 *
 * It also support bind a property to views with the {@link ViewBinder}.
 * And an optional {@link DataConverter} can be used to convert data
 * from the property's data to view's data.
 */
public class PropertyBinding {

    private static final String TAG = "PropertyBinding";

    /**
     * One observer per view/property pair. It is keyed by BinderHolder equality, so the binder and
     * converter play no part in the key.
     */
    private static final ConcurrentHashMap<BinderHolder, Observer> sBindings = new ConcurrentHashMap<BinderHolder, Observer>();

    /**
     * Register a binding to the property with the view.
     *
     * @param holder the wrap of view.
     * @param property the property to bind the view.
     */
    public static <V, DataForView, DataForBiz> void register(
            AutoBindingView<V, DataForView, ? super DataForBiz> holder, DependencyProperty<DataForBiz> property) {
        register(holder.getView(), property, holder.getViewBinder(), holder.getDataConverter());
    }

    /**
     * Register a binding to the property with the view.
     *
     * @param holder the wrap of view.
     * @param property the property to bind the view.
     * @param dataConverter the converter converts {@link DataForBiz} to {@link DataForView}.
     */
    public static <V, DataForView, DataForBiz> void register(
            AutoBindingView<V, DataForView, ? super DataForBiz> holder, DependencyProperty<DataForBiz> property,
            DataConverter<? extends DataForView, ? super DataForBiz> dataConverter) {
        register(holder.getView(), property, holder.getViewBinder(), dataConverter);
    }

    /**
     * Register a binding to the property with the view.
     *
     * @param property the property to bind the view.
     * @param binder how bind the view.
     */
    public static <V, Data> void register(V view, DependencyProperty<Data> property,
            ViewBinder<? super V, ? super Data> binder) {
        // Passes a default converter, because the core register drops any holder whose converter
        // is null.
        register(view, property, binder, new DataConverter.SimpleConverter());
    }

    /**
     * Register a binding to the property with the view.
     *
     * @param property the property to bind the view.
     * @param binder how bind the view.
     * @param converter the converter converts {@link DataForBiz} to {@link DataForView}.
     */
    public static <V, DataForView, DataForBiz> void register(V view, DependencyProperty<DataForBiz> property,
            ViewBinder<? super V, DataForView> binder, DataConverter<? extends DataForView,? super DataForBiz> converter) {
        register(new BinderHolder<V, DataForView, DataForBiz>(view, property, binder, converter));
    }

    private static <V, DataForView, DataForBiz> void register(BinderHolder<V, DataForView, DataForBiz> holder) {
        if (holder == null) {
            DebugUtils.crashIfDebug("cannot register because holder is null");
            return;
        }
        // Registering again is a no-op, even with a different binder or converter.
        if (sBindings.containsKey(holder)) {
            return;
        }
        final V view = holder.getView();
        if (view == null) {
            DebugUtils.crashIfDebug("cannot register because view is null, holder = %s", holder);
            return;
        }
        final ViewBinder<? super V, DataForView> binder = holder.getViewBinder();
        if (binder == null) {
            DebugUtils.crashIfDebug("cannot bind data to view because binder is null, holder = %s", holder);
            return;
        }
        final DataConverter<? extends DataForView, ? super DataForBiz> converter = holder.getDataConverter();
        if (converter == null) {
            DebugUtils.crashIfDebug("cannot bind data to view because converter is null, holder = %s", holder);
            return;
        }
        final DependencyProperty<DataForBiz> property = holder.getProperty();
        if (property == null) {
            DebugUtils.crashIfDebug("cannot bind data to view because property is null, holder = %s", holder);
            return;
        }
        Observer<DataForBiz> handler = new Observer<DataForBiz>() {

            @Override
            public Looper getDeliverLooper() {
                // A null looper from the binder means delivery on the thread that notifies. The
                // main looper is used only when there is no binder.
                return holder.getViewBinder() != null ? holder.getViewBinder().getDeliverLooper() : Looper.getMainLooper();
            }

            @Override
            public void onPropChange(DataForBiz dataForBiz) {
                updateValue(holder, this, dataForBiz);
            }
        };
        // Subscribe first, then record, then push the current value. The initial update may find
        // the view already collected and unregister. That only works if the map entry already
        // exists.
        property.subscribe(handler);
        sBindings.put(holder, handler);
        // This first delivery runs on the caller's thread, not the binder's looper.
        updateValue(holder, handler, property.get());
    }

    /**
     * The temporary holder matches the registered one because only view and property decide
     * equality.
     */
    public static void unregister(Object view, DependencyProperty<?> property) {
        unregister(new BinderHolder(view, property));
    }

    public static void unregister(BinderHolder<?, ?, ?> holder) {
        if (holder == null) {
            DebugUtils.crashIfDebug("unregister failed because holder is null");
            return;
        }
        // Removing before unsubscribing means only the caller that actually removed the entry
        // unsubscribes. A repeated call returns early.
        Observer handler = sBindings.remove(holder);
        if (handler == null) {
            KLog.debug(TAG, "unregister failed because handler is null, maybe already unregistered?");
            return;
        }
        DependencyProperty<?> property = holder.getProperty();
        if (property == null) {
            KLog.debug(TAG, "unregister failed because property is null");
            return;
        }
        property.unsubscribe(handler);
    }

    private static <V, DataForView, DataForBiz> void updateValue(BinderHolder<V, DataForView, DataForBiz> holder,
            Observer<DataForBiz> handler, DataForBiz dataForBiz) {
        // Property is non-null here because register refuses null properties.
        V view = holder.getView();
        if (view == null) {
            // The view has been collected, so the binding is detached rather than delivered.
            holder.getProperty().unsubscribe(handler);
            unregister(holder);
            return;
        }
        DataConverter<? extends DataForView, ? super DataForBiz> converter = holder.getDataConverter();
        // Without a converter the binder receives null.
        DataForView dataForView = null;
        if (converter != null) {
            dataForView = converter.convert(dataForBiz);
        }
        ViewBinder<? super V, DataForView> binder = holder.getViewBinder();
        if (binder != null) {
            // The boolean result is not used.
            binder.bindView(view, dataForView);
        }
    }
}
