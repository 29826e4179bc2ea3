/*
 * A black FrameLayout that keeps the screen on and hosts at most one HYMVideoView, sized to fill
 * it and given the layout's current size and scale mode. Z-order flags and scale mode are stored
 * first and applied when a view is added. Later size changes from onSizeChanged are forwarded to
 * the hosted view.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYMVideoLayout extends FrameLayout {
    private String TAG = "HYMediaPlayer/VideoLayout";

    private HYMVideoView mVideoView;
    private int mWidth;
    private int mHeight;
    /**
     * The Z-order flags are only read in addVideoView, so changing them after a view is added has
     * no effect until the next add.
     */
    private boolean mIsMediaOverlay = false;
    private boolean mIsOnTop = false;
    /**
     * Remembered so that a view added later gets the last mode set here.
     */
    private HYConstant.ScaleMode mScaleType = HYConstant.ScaleMode.AspectFit;

    public HYMVideoLayout(Context context) {
        super(context);
        init();
    }

    public HYMVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HYMVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public String toString() {
        return "HYMVideoLayout@" + super.hashCode() + "{" +
                "mVideoView=" + mVideoView +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mScaleType=" + mScaleType +
                '}';
    }

    private void init() {
        //保持屏幕常亮
        setKeepScreenOn(true);
        //背景色设置为黑色
        setBackgroundColor(Color.BLACK);
    }

    void addVideoView(HYMVideoView videoView) {
        mVideoView = videoView;

        // Clearing first keeps only the new view as a child.
        removeAllViews();

        //添加到view后在设置ScaleType
        if (mVideoView instanceof SurfaceView) {
           YCLog.info(TAG, "addVideoView setZOrderOnTop:" + mIsOnTop + " setZOrderMediaOverlay:" + mIsMediaOverlay + " parent:" + getParent());
            ((SurfaceView) mVideoView).setZOrderOnTop(mIsOnTop);
            ((SurfaceView) mVideoView).setZOrderMediaOverlay(mIsMediaOverlay);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the video view below any children added later. Size and scale mode are
        // pushed after adding; mWidth and mHeight hold the last onSizeChanged values, or 0 before
        // the first layout pass.
        addView(mVideoView.getView(), 0, layoutParams);
        mVideoView.setParentSize(mWidth, mHeight);
        mVideoView.setVideoScaleMode(mScaleType);


    }

    void removeVideoView() {
        removeAllViews();
        mVideoView = null;
    }

    /**
     * Stores the mode even with no view attached, so addVideoView applies it later.
     */
    void setVideoScaleMode(HYConstant.ScaleMode mode) {
        mScaleType = mode;
        if(mVideoView != null)
            mVideoView.setVideoScaleMode(mode);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    public void setZOrderOnTop(boolean onTop) {
        mIsOnTop = onTop;
    }

    /**
     * Compares size, hosted view and scale mode, but not the Z-order flags.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYMVideoLayout that = (HYMVideoLayout) o;

        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        if (mVideoView != null ? !mVideoView.equals(that.mVideoView) : that.mVideoView != null)
            return false;
        return mScaleType == that.mScaleType;
    }

    @Override
    public int hashCode() {
        int result = mVideoView != null ? mVideoView.hashCode() : 0;
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mScaleType != null ? mScaleType.hashCode() : 0);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached so that a view added after this call still receives the current size.
        mWidth = w;
        mHeight = h;

        if(mVideoView != null)
            mVideoView.setParentSize(w, h);
    }
}
