/*
 * Binds views to DependencyProperty entities. bind subscribes an observer keyed by the view and
 * entity and pushes the current value at once; unbind and unbindAll remove observers from the map
 * and from their entities. Keys hold the view weakly, so the observer does not keep the view
 * alive. The observer drops itself on the first change after the view is collected.
 */
package com.duowan.ark.bind;

import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps view/property bindings: each binding shows the property's current value at once and
 * every later change, until it is unbound or the view is collected.
 */
public class BindingManager {
    private final Map<Key, DependencyProperty.Observer<?>> mBindings = new ConcurrentHashMap<Key, DependencyProperty.Observer<?>>();

    private static final class Key {
        final WeakReference<Object> view;
        final DependencyProperty.Entity<?> entity;
        final int hash;

        Key(Object view, DependencyProperty.Entity<?> entity) {
            this.view = new WeakReference<Object>(view);
            this.entity = entity;
            // The hash is fixed at construction from identity hashes, so it stays stable after the
            // view is collected.
            this.hash = System.identityHashCode(view) * 31 + System.identityHashCode(entity);
        }

        @Override
        public boolean equals(Object o) {
            // Views match by identity, read through the weak references at comparison time.
            return o instanceof Key && ((Key) o).entity == entity && ((Key) o).view.get() == view.get();
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

    public <V, Data> void bind(V view, final DependencyProperty.Entity<Data> entity, final ViewBinder<V, Data> binder) {
        final Key key = new Key(view, entity);
        // Any null argument or a duplicate view and entity pair is ignored, so the first binder
        // stays in effect.
        if (view == null || entity == null || binder == null || mBindings.containsKey(key)) {
            return;
        }
        DependencyProperty.Observer<Data> observer = new DependencyProperty.Observer<Data>() {
            @Override
            public Looper getDeliverLooper() {
                return binder.getDeliverLooper();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onPropChange(Data value) {
                V v = (V) key.view.get();
                if (v == null) {
                    entity.unsubscribe(this);
                    mBindings.remove(key);
                    return;
                }
                binder.bindView(v, value);
            }
        };
        // Stored before subscribing. The bindView that follows shows the current value even if no
        // change ever comes, and it runs on the calling thread, not on the binder's looper.
        mBindings.put(key, observer);
        entity.subscribe(observer);
        binder.bindView(view, entity.get());
    }

    @SuppressWarnings("unchecked")
    public void unbind(Object view, DependencyProperty.Entity<?> entity) {
        // Only a binding made by this manager is removed; an unknown pair does nothing.
        DependencyProperty.Observer observer = mBindings.remove(new Key(view, entity));
        if (observer != null) {
            ((DependencyProperty.Entity) entity).unsubscribe(observer);
        }
    }

    /** Drops every binding of this manager. */
    @SuppressWarnings("unchecked")
    public void unbindAll() {
        Iterator<Map.Entry<Key, DependencyProperty.Observer<?>>> it = mBindings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Key, DependencyProperty.Observer<?>> e = it.next();
            ((DependencyProperty.Entity) e.getKey().entity).unsubscribe((DependencyProperty.Observer) e.getValue());
            it.remove();
        }
    }
}
