package com.duowan.ark.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ryxq.ContentLayout;
import ryxq.FragmentLayout;
import ryxq.LazyView;

/**
 * Base of the older framework's fragments: inflates the layout that the class names
 * (@ContentLayout or @FragmentLayout) and fills its LazyView fields from the view.
 */
public class ArkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = layoutOf(getClass());
        if (0 == layout) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LazyView.inject(this, view, null);
    }

    private static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != ArkFragment.class; c = c.getSuperclass()) {
            ContentLayout content = c.getAnnotation(ContentLayout.class);
            if (null != content) {
                return 0 != content.value() ? content.value() : 0 != content.layout() ? content.layout() : content.id();
            }
            FragmentLayout fragment = c.getAnnotation(FragmentLayout.class);
            if (null != fragment) {
                return fragment.layoutId();
            }
        }
        return 0;
    }
}
