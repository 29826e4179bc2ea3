/*
 * Presents video on a TextureView and reports its SurfaceTexture to a listener. The texture's
 * first availability and each later size change send onSurfaceChanged with the stored parent size
 * and scale mode. Destruction is reported from onSurfaceTextureDestroyed or from detaching the
 * view. Each path clears the stored texture after it reports, so the other path skips it.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * 硬件
 */


@SuppressLint("ViewConstructor")
public class HYMTextureView extends TextureView implements HYMVideoView {

    private static final String TAG = "HYMediaPlayer/TextureVideoView";

    private HYMVideoView.OnSurfaceListener mSurfaceListener;

    /**
     * Non-null from availability until a destroy report. It guards both destroy paths, so the
     * listener hears a destroy for a texture once.
     */
    private SurfaceTexture mSurfaceTexture;

    private int mParentWidth = 0, mParentHeight = 0;

    private int mWidth = 0, mHeight = 0;

    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    private String mDescription;

    public HYMTextureView(String description, Context context) {
        super(context);
        mDescription = description;
        this.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                YCLog.info(TAG,"onSurfaceTextureAvailable w:"+width+" h:"+height+" surfTex:"+surface+" listener:"+mSurfaceListener+mDescription);

                // Stored so that setVideoScaleMode and the destroy paths can reach the texture
                // later.
                mSurfaceTexture = surface;

                mWidth = width;

                mHeight = height;

                if (mSurfaceTexture != null &&

                        mSurfaceListener != null) {

                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture,

                            mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override

            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                YCLog.info(TAG, "onSurfaceTextureSizeChanged w:"+width+" h:"+height+" surfTex:"+surface+" listener:"+mSurfaceListener+mDescription);

                // Same handling as first availability: store the texture and size, then re-send
                // them to the listener.
                mSurfaceTexture = surface;

                mWidth = width;

                mHeight = height;

                if (mSurfaceTexture != null &&

                        mSurfaceListener != null) {

                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture,

                            mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                YCLog.info(TAG, "onSurfaceTextureDestroyed surfTex:"+surface+" listener:"+mSurfaceListener+mDescription);

                // Reports the stored texture, not the argument, and only if detach has not already
                // reported it.
                if (mSurfaceListener != null &&mSurfaceTexture != null) {

                    mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
                }

                // Cleared even when no listener was set.
                mSurfaceTexture = null;

                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;

            }

            // Per-frame updates need no handling here.
            @Override

            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

        });

    }


    @Override
    protected void onDetachedFromWindow() {

        YCLog.info(TAG, "onDetachedFromWindow surfTex:"+mSurfaceTexture+" listener:"+mSurfaceListener+mDescription);

        // The texture is cleared only when a report is actually sent. With no listener, the
        // texture stays stored.
        if (mSurfaceListener != null &&mSurfaceTexture != null) {

            mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);

            mSurfaceTexture = null;

        }

        // The listener is told before the superclass runs its own detach handling.
        super.onDetachedFromWindow();

    }


    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {
        YCLog.info(TAG,"setSurfaceListener listener:"+listener+mDescription);
        mSurfaceListener = listener;
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    public void setParentSize(int width, int height) {
        YCLog.info(TAG, "setParentSize width:"+width+" height:"+height+mDescription);
        // Only stored; it takes effect with the next size change or scale-mode change.
        mParentHeight = height;
        mParentWidth = width;
    }

    @Override

    public void setVideoScaleMode(HYConstant.ScaleMode mode) {

        YCLog.info(TAG, "setVideoScaleMode mode:"+mode+" mMode:"+mScaleMode+" surf:"+mSurfaceTexture+" listener:"+mSurfaceListener+mDescription);

        // An unchanged mode sends nothing. The new mode is sent before the field is updated, and
        // the field is updated even when there is no texture yet.
        if (mScaleMode != mode &&

                mSurfaceTexture != null &&

                mSurfaceListener != null) {

            mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mode);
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
