/*
 * Binds one RouterMethod to a subscriber object and an optional path suffix. call invokes the
 * method by reflection unless the subscription has been released. release sets a flag and drops
 * every reference it holds. getPath builds the routed path and caches it.
 */
package com.dallevex.router;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

class RouterSubscription
{
    final int mPriority;
    /**
     * Read by emit and call without a lock; once set, call does nothing.
     */
    private AtomicBoolean mIsRelease = new AtomicBoolean(false);
    private RouterMethod mMethod;
    private Object mSubscriber;
    private String mAppend;
    private String mRealPath;

    RouterSubscription(RouterMethod method, Object subscriber, String append, int priority)
    {
        this.mMethod = method;
        this.mPriority = priority;

        // For static methods the subscriber and append are discarded, so static subscriptions
        // listen only on the bare method path.
        if (!this.mMethod.mIsStatic)
        {
            this.mSubscriber = subscriber;
            this.mAppend = append;
        }
        else
        {
            this.mSubscriber = null;
            this.mAppend = null;
        }
    }

    boolean isRelease()
    {
        return mIsRelease.get();
    }

    void call(Uri uri)
    {
        if (!mIsRelease.get())
        {

            try
            {
                // The subscriber is null for static methods, which reflection accepts.
                this.mMethod.mMethod.invoke(this.mSubscriber, uri);
            }
            catch (InvocationTargetException e)
            {
                // An exception from the target method propagates out of emit, so later
                // subscriptions for that send are not called.
                throw new RuntimeException(String.format("invoke target method error ,target %s ", this.mMethod.toString()), e);
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException("Unexpected exception", e);
            }
        }
    }

    void release()
    {
        this.mIsRelease.set(true);
        this.mSubscriber = null;
        this.mMethod = null;
        this.mAppend = null;

    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal when identical, or when both refer to the same subscriber and the same
        // RouterMethod instance.
        return super.equals(obj) || (obj instanceof RouterSubscription && this.mSubscriber == ((RouterSubscription) obj).mSubscriber && this.mMethod == (
                (RouterSubscription) obj).mMethod);
    }

    String getPath()
    {
        // Computed once and then reused. It must first run while mMethod is still set, because
        // release nulls it; subscribe calls it before storing the subscription. For example, path
        // "video" with append "123" gives "video/123".
        if (this.mRealPath == null)
        {
            this.mRealPath = TextUtils.isEmpty(this.mAppend) ? this.mMethod.mPath : this.mMethod.mPath + HYRouter.SPLASH + this.mAppend;
        }
        return this.mRealPath;
    }
}
