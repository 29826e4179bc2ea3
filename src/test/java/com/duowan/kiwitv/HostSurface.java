// A stand-in for the device's window compositor (the host has no display): a SurfaceView's holder gets a Surface when the view is attached and laid out, is told its size, and loses it when the view leaves its window; nothing drawn on it shows.
package com.duowan.kiwitv;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Registered in robolectric.properties in place of the host's SurfaceView, which never creates a
 * surface, so no surface callback ever ran. As on a device, the surface is created before the
 * first draw after the view is attached and has a size.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {
    @RealObject
    private SurfaceView mView;
    private Surface mSurface;
    private int mWidth;
    private int mHeight;
    private final FakeSurfaceHolder mHolder = new FakeSurfaceHolder() {
        @Override
        public Surface getSurface() {
            return mSurface;
        }
    };
    private final ViewTreeObserver.OnPreDrawListener mDrawListener = () -> {
        update();
        return true;
    };
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            view.getViewTreeObserver().removeOnPreDrawListener(mDrawListener);
            if (mSurface != null) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.getCallbacks())) {
                    callback.surfaceDestroyed(mHolder);
                }
                mSurface.release();
                mSurface = null;
            }
        }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return mHolder;
    }

    @Implementation
    protected void onAttachedToWindow() {
        mView.removeOnAttachStateChangeListener(mAttachListener);
        mView.addOnAttachStateChangeListener(mAttachListener);
        mView.getViewTreeObserver().addOnPreDrawListener(mDrawListener);
    }

    private void update() {
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            return;
        }
        if (mSurface == null) {
            mSurface = new Surface(new SurfaceTexture(false));
            mWidth = 0;
            for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.getCallbacks())) {
                callback.surfaceCreated(mHolder);
            }
        }
        if (mWidth != mView.getWidth() || mHeight != mView.getHeight()) {
            mWidth = mView.getWidth();
            mHeight = mView.getHeight();
            for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.getCallbacks())) {
                callback.surfaceChanged(mHolder, PixelFormat.RGBA_8888, mWidth, mHeight);
            }
        }
    }
}
