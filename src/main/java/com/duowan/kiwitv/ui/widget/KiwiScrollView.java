/*
 * Horizontally scrolling strip whose items come from a ScrollAdapter and sit in one wrap-content
 * horizontal LinearLayout inside the scroll view. Each setAdapter call or adapter
 * notifyDataChanged discards every item view and builds them all again through createView, also
 * refilling a map from item to view. The adapter reaches the view only through the listener
 * installed in setAdapter.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import ryxq.ViewInflater;

public class KiwiScrollView extends HorizontalScrollView {

    private LinearLayout mContain;
    private ScrollAdapter mScrollAdapter;
    private Map<Object, View> mCache;

    /**
     * Same as the adapter reporting a change: every item view is rebuilt.
     */
    public static void refreshScrollView(KiwiScrollView scrollView) {
        scrollView.refresh();
    }

    public KiwiScrollView(Context context) {
        super(context);
        initContainer(context);
    }

    public KiwiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer(context);
    }

    public KiwiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer(context);
    }

    private void initContainer(Context context) {
        mContain = new LinearLayout(context);
        mContain.setOrientation(LinearLayout.HORIZONTAL);
        mContain.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(mContain, lp);
    }

    public void setAdapter(ScrollAdapter adapter) {
        // Detaches the old adapter so its later notifyDataChanged calls no longer rebuild this
        // view.
        if (null != mScrollAdapter) {
            mScrollAdapter.changeListener = null;
        }
        mScrollAdapter = adapter;
        // A null adapter keeps whatever item views are already shown.
        if (null != mScrollAdapter) {
            mScrollAdapter.changeListener = new ScrollAdapter.ChangeListener() {
                @Override
                public void onChanged() {
                    refresh();
                }
            };

            rebuildViews();
        }
    }

    public ScrollAdapter getAdapter() {
        return mScrollAdapter;
    }

    private void rebuildViews() {
        mContain.removeAllViews();

        if (null == mCache) {
            mCache = new HashMap<Object, View>();
        }

        mCache.clear();

        for (int i = 0; i < mScrollAdapter.getCount(); ++i) {
            View view = mScrollAdapter.createView(this.getContext(), i);
            // Equal items share one key, so the later view replaces the earlier one in the map
            // while both stay on screen.
            mCache.put(mScrollAdapter.getItem(i), view);
            mContain.addView(view);
        }
    }

    private void refresh() {
        rebuildViews();
    }

    public static abstract class ScrollAdapter<T> {
        ChangeListener changeListener;
        public abstract int getCount();

        public abstract T getItem(int position);

        public abstract int getLayoutId(T item);

        public abstract void bindView(View view, T item);

        /**
         * Inflates the layout chosen for the item and lets bindView fill it; a new view is made on
         * every call.
         */
        public View createView(Context context, int position) {
            T item = getItem(position);
            View view = ViewInflater.inflate(context, getLayoutId(item));
            bindView(view, item);
            return view;
        }

        /**
         * With no view attached this does nothing.
         */
        public void notifyDataChanged() {
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        public static interface ChangeListener {
            public void onChanged();
        }
    }
}
