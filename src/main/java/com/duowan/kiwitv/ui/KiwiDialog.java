/*
 * Builds a dialog's view from a layout id found by annotation on its class, binds LazyView fields
 * into that view, and reports start and stop to ActivityStackHelper under the KiwiDialog class
 * name. When no annotation gives a layout, view creation falls back to DialogFragment's own.
 */
package com.duowan.kiwitv.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ryxq.ActivityStackHelper;
import ryxq.LazyView;

/**
 * TV基础Dialog: inflates the layout its class names (@ContentLayout of ryxq or common), fills its
 * LazyView fields and takes its event handlers while started, like KiwiFragment.
 */
public class KiwiDialog extends DialogFragment {

    private static final String BASE_CLASS_NAME = KiwiDialog.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = layoutOf(getClass());
        // Zero means no annotation on the class chain supplied a layout.
        if (0 == layout) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout, container, false);
        LazyView.inject(this, view, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported after super.onStart and, in onStop, before super.onStop, so the helper sees the
        // dialog only while it is started.
        ActivityStackHelper.onStart(this, BASE_CLASS_NAME);
    }

    @Override
    public void onStop() {
        ActivityStackHelper.onStop(this, BASE_CLASS_NAME);
        super.onStop();
    }

    private static int layoutOf(Class<?> type) {
        // Walks from the concrete class up to, but not including, KiwiDialog. The first class that
        // carries either annotation decides, with ryxq's checked before common's on the same
        // class. Inside an annotation, value wins over layout, and layout wins over id.
        for (Class<?> c = type; c != null && c != KiwiDialog.class; c = c.getSuperclass()) {
            ryxq.ContentLayout content = c.getAnnotation(ryxq.ContentLayout.class);
            if (null != content) {
                return 0 != content.value() ? content.value() : 0 != content.layout() ? content.layout() : content.id();
            }
            common.ContentLayout older = c.getAnnotation(common.ContentLayout.class);
            if (null != older) {
                return 0 != older.value() ? older.value() : 0 != older.layout() ? older.layout() : older.id();
            }
        }
        return 0;
    }
}
