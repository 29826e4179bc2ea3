/*
 * Binds a value to a view and names the Looper on which results should be delivered; convert
 * adapts a binder to another value type by running a converter before each bind.
 */
package com.duowan.ark.bind;

import android.os.Looper;
import android.support.annotation.NonNull;

public abstract class ViewBinder<V, VO> {
    /**
     * Null means deliver on the callback thread; otherwise the given looper is used, which by
     * default is the main one.
     */
    private Looper mDeliverLooper;

    public ViewBinder() {
        this(false);
    }

    public ViewBinder(boolean deliverInCallbackThread) {
        this(deliverInCallbackThread ? null : Looper.getMainLooper());
    }

    public ViewBinder(Looper deliverLooper) {
        mDeliverLooper = deliverLooper;
    }

    public void setDeliverLooper(Looper deliverLooper) {
        mDeliverLooper = deliverLooper;
    }

    public Looper getDeliverLooper() {
        return mDeliverLooper;
    }

    public abstract boolean bindView(V view, VO vo);

    public <BO> ViewBinder<V, BO> convert(@NonNull final DataConverter<VO, BO> converter) {
        return new ViewBinder<V, BO>() {

            @Override
            public boolean bindView(V view, BO bo) {
                // The converter runs on each bind, and its result goes to the outer binder's own
                // bindView.
                return ViewBinder.this.bindView(view, converter.convert(bo));
            }

            @Override
            public Looper getDeliverLooper() {
                // Reads the outer binder's looper on each call, so later setDeliverLooper calls on
                // it still apply.
                return ViewBinder.this.getDeliverLooper();
            }
        };
    }
}
