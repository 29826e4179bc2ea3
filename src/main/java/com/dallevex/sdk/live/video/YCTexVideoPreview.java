/*
 * Fits a picture of known size into a TextureView using view transforms alone. Callers supply the
 * picture, source and surface sizes, orientation and scale mode. adjustScale turns them into a
 * rotation plus X and Y scale on the UI thread. onSizeChanged records the view size and reapplies
 * the transforms; the other setters only store values, which take effect at the next adjustScale.
 * The encode size is stored and returned, and nothing else uses it.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

public class YCTexVideoPreview extends TextureView implements YCVideoPreview {
    YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.AspectFit;

    int mPicWidth = 0;
    int mPicHeight = 0;
    int mSrcPicWidth = 0;
    int mSrcPicHeight = 0;

    int mSurfaceWidth = 0;
    int mSurfaceHeight = 0;

    YCSpVideoView.OrientationType mOrientationType = YCSpVideoView.OrientationType.Normal;
    /**
     * Used only when orientation calls for rotation; the default is a quarter turn.
     */
    int mRotateAngle = 90;

    VideoSizeUtils.Size mEncodeSize;

    public YCTexVideoPreview(Context context) {
        super(context);
    }

    @Override
    public void setPicSize(int width, int height, int srcPicWidth, int srcPicHeight) {
        mPicWidth = width;
        mPicHeight = height;

        mSrcPicWidth = srcPicWidth;
        mSrcPicHeight = srcPicHeight;
    }

    @Override
    public VideoSizeUtils.Size getVideoEncodeSize() {
        return mEncodeSize;
    }

    @Override
    public void setVideoEncodeSize(VideoSizeUtils.Size encodeSize) {
        mEncodeSize = encodeSize;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void setScaleMode(YCConstant.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
    }

    @Override
    public YCConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSurfaceWidth = w;
        mSurfaceHeight = h;

        adjustScale();
    }

    @Override
    public void setOrientation(YCSpVideoView.OrientationType orientationType, int rotateAngle, boolean adjustImmediately) {
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        // When adjustImmediately is false the values wait for the next resize or adjustScale call.
        if (adjustImmediately)
            adjustScale();
    }

    public void adjustScale() {
        // Posted to the UI thread, so the fields are read when the runnable runs, not when it is
        // posted.
        post(new Runnable() {
            @Override
            public void run() {
                // Any zero size skips the work, and the view keeps its previous rotation and
                // scale.
                if (mPicHeight > 0 && mPicWidth > 0 && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
                    double picHwRate = 1.0 * mPicWidth / mPicHeight;
                    double surfaceHwRate = 1.0 * mSurfaceWidth / mSurfaceHeight;

                    // 转向调整
                    float rotateXScale = 1;
                    float rotateYScale = 1;
                    // Auto rotates only when picture and surface differ in portrait/landscape. For
                    // example, a 1280x720 picture on a 1080x1920 surface gets surface ratio 1.777,
                    // rotate scales 1.777 and 0.5625, and the rotation angle; the view then spans
                    // 1920x1080 before turning.
                    if (mOrientationType == YCSpVideoView.OrientationType.Force
                            || (mOrientationType == YCSpVideoView.OrientationType.Auto
                            && (mPicWidth < mPicHeight) != (mSurfaceWidth < mSurfaceHeight))) {

                        surfaceHwRate = 1.0 * mSurfaceHeight / mSurfaceWidth;
                        rotateXScale = 1.0f * mSurfaceHeight / mSurfaceWidth;
                        rotateYScale = 1.0f * mSurfaceWidth / mSurfaceHeight;
                        setRotation(mRotateAngle);
                    } else {
                        setRotation(0);
                    }

                    // 缩放调整
                    float xScale = 1;
                    float yScale = 1;
                    // AspectFit shrinks one axis. With a 1280x720 picture on an unrotated
                    // 1080x1920 surface (1.777 > 0.5625), yScale = 0.5625 / 1.777 ≈ 0.316, giving
                    // a height of about 607. Any mode other than the two handled here keeps both
                    // scales at 1 and stretches to fill.
                    if (mScaleMode == YCConstant.ScaleMode.AspectFit) {
                        if (picHwRate > surfaceHwRate) {
                            yScale = (float) (surfaceHwRate / picHwRate);
                        } else {
                            xScale = (float) (picHwRate / surfaceHwRate);
                        }
                    } else if (mScaleMode == YCConstant.ScaleMode.ClipToBounds) {
                        // ClipToBounds enlarges one axis. In the same case, xScale ≈ 3.16, so the
                        // content spans about 3413 wide and is cropped by the view.
                        if (picHwRate > surfaceHwRate) {
                            xScale = (float) (picHwRate / surfaceHwRate);
                        } else {
                            yScale = (float) (surfaceHwRate / picHwRate);
                        }
                    }

                    // Evaluated left to right in float, so no integer division truncates. The
                    // source-to-picture factor is 1 when both sizes are equal.
                    setScaleX(xScale * rotateXScale * mSrcPicWidth / mPicWidth);
                    setScaleY(yScale * rotateYScale * mSrcPicHeight / mPicHeight);
                }
            }
        });
    }

    @Override
    public Bitmap getPreviewScreenshot() {
        // Captures the texture at the picture size, not at the view size.
        return getBitmap(mPicWidth, mPicHeight);
    }
}
