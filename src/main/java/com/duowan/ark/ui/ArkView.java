/*
 * Resolves a view lazily from a View or Activity root and caches it. An id name is turned into a
 * numeric id on the first get, and later calls reuse mView.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.view.View;

/** A view of a root (View or Activity) found by id or id name on first use. */
public class ArkView<V extends View> {
    private final Object mRoot;
    private int mId;
    private final String mIdName;
    private V mView;

    public ArkView(Object root, int id) {
        mRoot = root;
        mId = id;
        mIdName = null;
    }

    public ArkView(Object root, String idName) {
        mRoot = root;
        mIdName = idName;
    }

    @SuppressWarnings("unchecked")
    public V get() {
        if (mView == null && mRoot != null) {
            // The name lookup runs only while mId is 0, so it stops once a name resolves. A view
            // that is not found leaves mView null, so the next call searches again.
            if (mId == 0 && mIdName != null) {
                android.content.Context c = mRoot instanceof View ? ((View) mRoot).getContext() : (Activity) mRoot;
                mId = c.getResources().getIdentifier(mIdName, "id", c.getPackageName());
            }
            mView = (V) (mRoot instanceof View ? ((View) mRoot).findViewById(mId) : ((Activity) mRoot).findViewById(mId));
        }
        return mView;
    }

    public void setVisibility(int visibility) {
        V view = get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
