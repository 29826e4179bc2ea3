package com.duowan.ark.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import ryxq.ContentLayout;
import ryxq.LazyView;

/**
 * The older screens' base activity: shows the layout its @ContentLayout names and fills its
 * LazyView/ViewHolder fields with the views of that layout.
 */
public class ArkActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = layoutOf(getClass());
        if (0 != layout) {
            setContentView(layout);
            LazyView.inject(this, null, this);
        }
    }

    private static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != ArkActivity.class; c = c.getSuperclass()) {
            ContentLayout content = c.getAnnotation(ContentLayout.class);
            if (null != content) {
                return 0 != content.value() ? content.value() : 0 != content.layout() ? content.layout() : content.id();
            }
        }
        return 0;
    }
}
