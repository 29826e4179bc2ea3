/*
 * Holds one value with a default and a copy-on-write list of observers. set stores the value and,
 * when it differs by equals from the old one, passes it to each observer's deliver. deliver runs
 * onPropChange at once on a matching looper, or posts it to the observer's looper. Observers may
 * pause, keeping only the latest value, and receive it on resume. Entity allows reading and
 * subscribing but offers no setter.
 */
package com.duowan.ark.bind;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that notifies its observers when it changes, each on the looper that it asks for.
 */
public class DependencyProperty<T> {
    private final T mDefault;
    private volatile T mValue;
    /**
     * Copy-on-write, so set and reNotify can iterate while observers subscribe or unsubscribe,
     * even from inside onPropChange.
     */
    private final CopyOnWriteArrayList<Observer<T>> mObservers = new CopyOnWriteArrayList<Observer<T>>();
    private final Entity<T> mEntity = new Entity<T>(this);

    public DependencyProperty() {
        this(null);
    }

    public DependencyProperty(T defaultValue) {
        mDefault = defaultValue;
        mValue = defaultValue;
    }

    public T get() {
        return mValue;
    }

    public synchronized void set(T value) {
        // Decided before the store because needNotify compares against the old value; setting "a"
        // twice notifies once.
        boolean notify = needNotify(value);
        mValue = value;
        if (notify) {
            // Delivery happens inside the synchronized set, so same-looper observers run
            // onPropChange while the lock is held.
            for (Observer<T> o : mObservers) {
                o.deliver(value);
            }
        }
    }

    /** Whether the value equals the default one. */
    public boolean isDefault() {
        T value = mValue;
        return value == null ? mDefault == null : value.equals(mDefault);
    }

    /** Notifies the observers of the current value again. */
    public void reNotify() {
        T value = mValue;
        for (Observer<T> o : mObservers) {
            o.deliver(value);
        }
    }

    public void reset() {
        set(mDefault);
    }

    protected boolean needNotify(T value) {
        // Compares by equals, handling null: null to null, or "a" to an equal "a", skips
        // notification. Subclasses can override this to change when observers hear a set.
        return mValue == null ? value != null : !mValue.equals(value);
    }

    public void subscribe(Observer<T> observer) {
        // addIfAbsent relies on the observer's equals, so an observer subscribed twice is notified
        // once.
        mObservers.addIfAbsent(observer);
    }

    public void unsubscribe(Observer<T> observer) {
        mObservers.remove(observer);
    }

    /** Subscribes and delivers the current value at once. */
    public void bind(Observer<T> observer) {
        subscribe(observer);
        // Goes through deliver, so it follows the observer's looper and pause state like any
        // change.
        observer.deliver(mValue);
    }

    public Entity<T> getEntity() {
        return mEntity;
    }

    /** Read-only face of a property, for binding and observing. */
    public static class Entity<T> {
        private final DependencyProperty<T> mProperty;

        Entity(DependencyProperty<T> property) {
            mProperty = property;
        }

        public T get() {
            return mProperty.get();
        }

        public void subscribe(Observer<T> observer) {
            mProperty.subscribe(observer);
        }

        public void unsubscribe(Observer<T> observer) {
            mProperty.unsubscribe(observer);
        }
    }

    /**
     * Receives changes on getDeliverLooper() (null: the thread that sets the value). While paused,
     * only the last change is kept and delivered on resume.
     */
    public static abstract class Observer<O> {
        private boolean mPaused;
        private boolean mPending;
        private O mPendingValue;

        public Looper getDeliverLooper() {
            return Looper.getMainLooper();
        }

        public abstract void onPropChange(O value);

        void deliver(final O value) {
            Looper looper = getDeliverLooper();
            // A null looper, or already running on the target looper, dispatches synchronously on
            // the current thread.
            if (looper == null || looper == Looper.myLooper()) {
                dispatch(value);
            } else {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(value);
                    }
                });
            }
        }

        private void dispatch(O value) {
            // Only the check and store are locked. onPropChange runs outside the lock, so a
            // callback may call pause or resume.
            synchronized (this) {
                if (mPaused) {
                    mPending = true;
                    mPendingValue = value;
                    return;
                }
            }
            onPropChange(value);
        }

        public void pause() {
            synchronized (this) {
                mPaused = true;
            }
        }

        public void resume() {
            O value;
            synchronized (this) {
                mPaused = false;
                if (!mPending) {
                    return;
                }
                mPending = false;
                // Cleared to drop the reference. A pending null value still delivers, because
                // mPending, not the value, records the change.
                value = mPendingValue;
                mPendingValue = null;
            }
            onPropChange(value);
        }
    }
}
