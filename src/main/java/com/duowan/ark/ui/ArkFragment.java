/*
 * Gives fragment subclasses annotation-driven setup at three lifecycle points. onCreateView
 * inflates the layout that layoutOf finds, and onViewCreated injects views and fragment fields.
 * onStart and onStop bind and unbind each annotated method as an observer of its property, so
 * observers run only while the fragment is started. Every reflective walk goes from the concrete
 * class up to, but not into, ArkFragment.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.sdk.annotation.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ryxq.BoundView;
import ryxq.ContentLayout;
import ryxq.FragmentLayout;
import ryxq.LazyView;
import ryxq.ObserverBase;
import ryxq.PropertyBinding;
import ryxq.PropertyHandler;
import ryxq.PropertySubscribe;

/**
 * Base of the older framework's fragments: inflates the layout that the class names
 * (@ContentLayout or @FragmentLayout), fills its LazyView and BoundView fields from the view and
 * its @ContentLayout(id) fragment fields with those fragments, and binds its
 * @PropertyHandler (and @PropertySubscribe, @PropertyBinding) methods to their properties while started.
 */
public class ArkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = layoutOf(getClass());
        if (0 == layout) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout, container, false);
        LazyView.inject(this, view, null);
        BoundView.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs for every created view, including one a subclass inflated itself without a
        // layout annotation, so injection here covers both paths.
        LazyView.inject(this, view, null);
        BoundView.inject(this, view);
        injectFragments();
    }

    /** Fills the empty fragment fields marked @ContentLayout(id) with the fragments of that id. */
    private void injectFragments() {
        for (Class<?> c = getClass(); c != null && c != ArkFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ContentLayout content = f.getAnnotation(ContentLayout.class);
                if (null == content || !Fragment.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                // id takes precedence over value, so a field marked only with value 7 looks up
                // fragment 7.
                int id = 0 != content.id() ? content.id() : content.value();
                Fragment fragment = getChildFragmentManager().findFragmentById(id);
                // Child fragments are searched first, then the manager this fragment is attached
                // to, which is null while it is not attached.
                if (null == fragment && null != getFragmentManager()) {
                    fragment = getFragmentManager().findFragmentById(id);
                }
                try {
                    f.setAccessible(true);
                    // A field that already holds a fragment is kept, and a missing or wrong-typed
                    // result leaves the field unchanged instead of failing the set.
                    if (null == f.get(this) && f.getType().isInstance(fragment)) {
                        f.set(this, fragment);
                    }
                } catch (IllegalAccessException e) {
                    // Unlike ArkActivity, which logs and carries on, an inaccessible field here
                    // aborts view creation.
                    throw new IllegalStateException("inject " + f.getName(), e);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bindProperties(true);
    }

    @Override
    public void onStop() {
        // Unbinding happens before super.onStop, so handlers are detached before the fragment
        // reports itself stopped.
        bindProperties(false);
        super.onStop();
    }

    private void bindProperties(boolean bind) {
        for (Class<?> c = getClass(); c != null && c != ArkFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PropertyHandler handler = m.getAnnotation(PropertyHandler.class);
                PropertySubscribe subscribe = m.getAnnotation(PropertySubscribe.class);
                PropertyBinding binding = m.getAnnotation(PropertyBinding.class);
                if (null == handler && null == subscribe && null == binding) {
                    continue;
                }
                // PropertyHandler wins over PropertyBinding, which wins over PropertySubscribe. A
                // handler uses its value array when it is nonempty, else its property array, and
                // only the first element is bound.
                Property property = null != handler ? (handler.value().length > 0 ? handler.value() : handler.property())[0] : null != binding ? binding.value() : subscribe.property();
                if (bind) {
                    property.bindObserver(new ObserverBase(this, m));
                } else {
                    property.unbindObserver(new ObserverBase(this, m));
                }
            }
        }
    }

    private static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != ArkFragment.class; c = c.getSuperclass()) {
            ContentLayout content = c.getAnnotation(ContentLayout.class);
            if (null != content) {
                return 0 != content.value() ? content.value() : 0 != content.layout() ? content.layout() : content.id();
            }
            FragmentLayout fragment = c.getAnnotation(FragmentLayout.class);
            if (null != fragment) {
                // For FragmentLayout, layoutId comes before value. ContentLayout is checked first
                // on each class, so a class carrying both uses ContentLayout.
                return 0 != fragment.layoutId() ? fragment.layoutId() : fragment.value();
            }
        }
        return 0;
    }
}
