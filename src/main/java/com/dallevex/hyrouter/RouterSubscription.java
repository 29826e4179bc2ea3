/*
 * Binds one RouterMethod to its receiver and path suffix, and invokes it with a Uri until it is
 * released. Static methods get neither a receiver nor a suffix, so reflection calls them with a
 * null target. release sets the flag and drops the references, and both call and emit check the
 * flag before invoking.
 */
package com.dallevex.hyrouter;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

class RouterSubscription {

    private Object mSubscriber;

    private RouterMethod mMethod;

    /**
     * Atomic so that a release on one thread is seen by emit on another.
     */
    private AtomicBoolean mIsRelease = new AtomicBoolean(false);

    final int mPriority;

    private String mAppend;

    private String mRealPath;

    RouterSubscription(RouterMethod method, Object subscriber, String append, int priority) {
        mMethod = method;
        mPriority = priority;
        if (!mMethod.mIsStatic) {
            mSubscriber = subscriber;
            mAppend = append;
        } else {
            //类方法，不绑定任何对象和路径后缀
            mSubscriber = null;
            mAppend = null;
        }
    }

    boolean isRelease() {
        return mIsRelease.get();
    }

    void call(Uri uri) {
        if (!mIsRelease.get()) {
            try {
                // An exception thrown by the handler is rethrown, wrapped with the method's
                // description, which ends the rest of that emit loop.
                mMethod.mMethod.invoke(mSubscriber, uri);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(String.format("invoke target method error ,target %s ", mMethod.toString()), e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Unexpected exception", e);
            }
        }
    }

    void release() {
        mIsRelease.set(true);
        mSubscriber = null;
        mMethod = null;
        mAppend = null;
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) || (obj instanceof RouterSubscription
                && mSubscriber == ((RouterSubscription) obj).mSubscriber
                && mMethod == ((RouterSubscription) obj).mMethod);
    }

    String getPath() {
        // Computed once and cached; subscribe calls getPath before release can clear mMethod. For
        // example, path "video" with append "12" gives "video/12".
        if (mRealPath == null) {
            mRealPath = TextUtils.isEmpty(mAppend) ? mMethod.mPath : mMethod.mPath + HYRouter.SPLASH + mAppend;
        }
        return mRealPath;
    }
}
