package com.duowan.ark.bind.v2;

import android.os.Looper;

/**
 * A binder to binding data {@link DataForView} to {@link V} view.
 */
public abstract class ViewBinder<V, DataForView> {

    private Looper mDeliverLooper;

    /**
     * By default, data is delivered on the main looper.
     */
    public ViewBinder() {
        this(false);
    }

    public ViewBinder(boolean deliverInCallbackThread) {
        // Passing true stores a null looper, so delivery happens on the notifying thread.
        this(deliverInCallbackThread ? null : Looper.getMainLooper());
    }

    /**
     * The upon constructor to specify the {@link android.os.Looper}
     * used to deliver data to view.
     * If null, the data is delivered in the thread that notifies the change.
     * Else the specified looper.
     *
     * @param deliverLooper A looper.
     */
    public ViewBinder(Looper deliverLooper) {
        mDeliverLooper = deliverLooper;
    }

    public void setDeliverLooper(Looper deliverLooper) {
        this.mDeliverLooper = deliverLooper;
    }

    public Looper getDeliverLooper() {
        return mDeliverLooper;
    }

    /**
     * Called on the deliver looper's thread, or on the caller's thread for the first value.
     */
    public abstract boolean bindView(V view, DataForView data);
}
