/*
 * Fills FeedbackDetailActivity's titleTv and detailRv with views found by id in the given source,
 * and clears them on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, and the quoted string names the field in that message.
 */
package com.duowan.kiwitv.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;

/**
 * Binds FeedbackDetailActivity's title and list views.
 */
public class FeedbackDetailActivity_ViewBinding<T extends FeedbackDetailActivity> implements Unbinder {
    protected T target;

    public FeedbackDetailActivity_ViewBinding(T target, View source) {
        this(target, Finder.VIEW, source);
    }

    public FeedbackDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.detailRv = finder.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", TvRecyclerLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is dropped after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleTv = null;
        target.detailRv = null;
        this.target = null;
    }
}
