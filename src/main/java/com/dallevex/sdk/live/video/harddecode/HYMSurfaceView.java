/*
 * Presents video on a SurfaceView and reports its Surface to a listener. It registers itself as
 * the holder callback and stores the holder when the surface is created. Size changes are
 * forwarded with the stored parent size and scale mode, but only once the surface is valid and a
 * listener is set. A change of scale mode re-sends the current surface with the new mode.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * 硬件
 */
@SuppressLint("ViewConstructor")
class HYMSurfaceView extends SurfaceView implements SurfaceHolder.Callback,HYMVideoView {

    private static final String TAG = "HYMediaPlayer/HardVideoView";

    private OnSurfaceListener mSurfaceListener;
    private SurfaceHolder       mSurfaceHolder;
    /**
     * setParentSize only stores these; they are sent with the next surface change or scale-mode
     * change.
     */
    private int                 mParentWidth = 0, mParentHeight = 0;
    private int                 mWidth = 0, mHeight = 0;
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    private String              mDescription;

    HYMSurfaceView(String description,Context context) {
        super(context);
        mDescription = description;
        this.getHolder().addCallback(this);
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {
        YCLog.info(TAG,"setSurfaceListener listener:"+listener+mDescription);
        mSurfaceListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG,"surfaceCreated holder:"+holder+mDescription);
        // Only stores the holder. The listener is told in surfaceChanged, which Android calls at
        // least once after creation.
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG,"surfaceChanged holder:"+holder+" w:"+width+" h:"+height+" listener:"+mSurfaceListener+mDescription);
        // The size is stored even when no notification is sent, so a later scale-mode change
        // reuses it.
        mWidth = width;
        mHeight = height;
        if (mSurfaceHolder != null &&
                mSurfaceHolder.getSurface() != null &&
                mSurfaceHolder.getSurface().isValid() &&
                mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight,mParentWidth,mParentHeight, mScaleMode);
        }
    }
//surface 释放
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG,"surfaceDestroyed holder:"+holder+" listener:"+mSurfaceListener+mDescription);
        if (mSurfaceListener != null &&
                mSurfaceHolder.getSurface() != null) {
            // Reports the surface being destroyed. The stored holder is kept.
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setParentSize(int width, int height) {
        YCLog.info(TAG,"setParentSize width:"+width+" height:"+height+mDescription);
        mParentHeight = height;
        mParentWidth = width;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG,"setVideoScaleMode mode:"+mode+" mMode:"+mScaleMode+" holder:"+mSurfaceHolder+" listener:"+mSurfaceListener+mDescription);

        // An unchanged mode sends nothing. A new mode is stored even when no surface exists yet,
        // so the first surfaceChanged uses it.
        if (mScaleMode != mode &&
                mSurfaceHolder != null &&
                mSurfaceHolder.getSurface() != null &&
                mSurfaceHolder.getSurface().isValid() &&
                mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(),
                    mWidth, mHeight, mParentWidth, mParentHeight, mode);
        }
        mScaleMode = mode;
    }

    /**
     * Offsets are ignored by this view.
     */
    @Override
    public void setVideoOffset(int left, int right, int top, int bottom) {

    }
}
