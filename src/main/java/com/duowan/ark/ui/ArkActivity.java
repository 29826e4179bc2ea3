/*
 * On creation, the activity finds the layout named by the nearest annotated class, sets it as its
 * content, then fills view fields through LazyView and fragment fields through the platform
 * fragment manager. Both lookups walk from the concrete class up the superclass chain and stop
 * before ArkActivity, so only subclass declarations count. A class with no such annotation gets no
 * content view and no injection.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;

import ryxq.AppLogger;
import ryxq.ContentLayout;
import ryxq.ContentView;
import ryxq.LazyView;

/**
 * The older screens' base activity: shows the layout its @ContentLayout (or @ContentView) names
 * and fills its LazyView/ViewHolder fields with the views of that layout, and its fragment fields
 * marked @ContentLayout(id) with the fragments of that layout.
 */
public class ArkActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = layoutOf(getClass());
        if (0 != layout) {
            // The content is set before injecting so that the layout's fragments exist when
            // findFragmentById runs.
            setContentView(layout);
            LazyView.inject(this, null, this);
            injectFragments();
        }
    }

    private void injectFragments() {
        for (Class<?> c = getClass(); c != null && c != ArkActivity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ContentLayout content = f.getAnnotation(ContentLayout.class);
                if (content == null || !Fragment.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(this, getFragmentManager().findFragmentById(content.id()));
                } catch (IllegalAccessException e) {
                    AppLogger.error("ArkActivity", "inject " + f.getName(), e);
                }
            }
        }
    }

    private static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != ArkActivity.class; c = c.getSuperclass()) {
            ContentLayout content = c.getAnnotation(ContentLayout.class);
            if (null != content) {
                // Picks the first nonzero of value, layout and id; e.g. value 0 and layout 5 gives
                // 5. The nearest annotated class wins over its superclasses.
                return 0 != content.value() ? content.value() : 0 != content.layout() ? content.layout() : content.id();
            }
            ContentView view = c.getAnnotation(ContentView.class);
            if (null != view) {
                return 0 != view.value() ? view.value() : view.layout();
            }
        }
        return 0;
    }
}
