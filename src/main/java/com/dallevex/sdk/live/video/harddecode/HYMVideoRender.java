/*
 * Base renderer state that turns drawing activity into render start, render stop and size change
 * callbacks. The listeners start as empty objects, so calls on them need no null check until a
 * setter replaces them. renderStartIfNeed reports a start on the first frame with a target, or
 * after a stop. onVideoSizeChangedIfNeed reports only real size changes. renderStatistic logs
 * every LogIntervalInMs and reports a stop when an interval saw no draws. start() clears the
 * first-render flags so that the next frame reports a start again.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.concurrent.Semaphore;

public abstract class HYMVideoRender {
    protected final String TAG;
    protected long mLastLogTime;
    protected int mLastVideoWidth;
    protected int mLastVideoHeight;
    protected HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderStop(long interval) {
        }
    };

    protected HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };
    protected boolean mIsFirstRender = false;
    protected boolean mIsRenderStop = false;
    protected boolean mHasDrawTexture = false;
    protected int mDrawCount = 0;
    protected int mTotalCount = 0;
    protected String mDescription;
    protected boolean mEnableRender = true;
    protected Semaphore mRemoveSurfaceSem = new Semaphore(0);

    public HYMVideoRender(String TAG, String des) {
        this.TAG = TAG;
        mDescription = des;
    }

    public void setRenderListener(HYMediaPlayer.OnRenderListener objRenderListener) {
        YCLog.info(TAG, "setRenderListener:" + objRenderListener + mDescription);
        mRenderListener = objRenderListener;
    }

    public void enableRender(boolean enable) {
        YCLog.info(TAG, "enableRender:" + enable + mDescription);
        mEnableRender = enable;
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + mDescription);
        mSizeListener = listener;
    }

    public abstract boolean hasRenderTarget();

    public void start() {
        YCLog.info(TAG, "start" + mDescription);
        mIsFirstRender = false;
        mHasDrawTexture = false;
    }

    public void setVideoHeader(HYMVideoHeader videoHeader) {
    }

    public void addOutputSurface(HYOutputSurface objOutputSurface) {
    }

    public void removeOutputSurface(HYOutputSurface objOutputSurface) {
    }

    public String getStatisticString() {
        return "";
    }

    public boolean isRenderStop() {
        return false;
    }

    public void setUseDoubleScreen(boolean doubleScreen) {}

    public void setUseAsteroid(boolean useAsteroid){}

    public void setRotate(float angleX, float angleY, float angleZ) {}

    public void setScale(float scaleRate){}

    public void setVRStyle(HYConstant.VRStyle vrStyle){}

    public void renderStatistic() {
        // Example: with LogIntervalInMs at 5000, a call made 5000 ms or more after the last log
        // prints and resets the counts. The first call always logs, because mLastLogTime starts at
        // 0.
        if (System.currentTimeMillis() - mLastLogTime >= HYMediaPlayer.LogIntervalInMs) {
            YCLog.info(TAG, "renderStatistic count:" + mDrawCount + " total:" + mTotalCount + " isRenderStop:" + mIsRenderStop + getStatisticString() + mDescription);
            // The mLastLogTime check keeps the very first log from reporting a stop. mIsRenderStop
            // limits onRenderStop to one call until renderStartIfNeed clears it.
            if (mDrawCount == 0 && mLastLogTime != 0 && !mIsRenderStop) {
                mRenderListener.onRenderStop(HYMediaPlayer.LogIntervalInMs);
                mIsRenderStop = true;
            }
            mLastLogTime = System.currentTimeMillis();
            mDrawCount = 0;
            mTotalCount = 0;
        }
    }

    public abstract void getScreenshot(HYMediaPlayer.OnScreenshotListener onScreenshotMonitor);

    public abstract void release();

    public void renderStartIfNeed() {
        // Fires only if a render target exists, and only when no start was reported since start()
        // or a stop was reported since. The size listener gets the last known size, which is 0 by
        // 0 before any onVideoSizeChangedIfNeed call.
        if ((!mIsFirstRender || mIsRenderStop) && hasRenderTarget()) {
            YCLog.info(TAG, "onRenderStart" + mDescription);
            mRenderListener.onRenderStart();
            mSizeListener.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
            mIsFirstRender = true;
            mIsRenderStop = false;
            mHasDrawTexture = true;
        }
    }

    public void onVideoSizeChangedIfNeed(int width, int height) {
        // Comparing with the stored size means repeated frames of the same size notify nothing:
        // 1280x720 followed by 1280x720 is silent, while a following 1920x1080 fires once.
        if (mLastVideoWidth != width || mLastVideoHeight != height) {
            YCLog.info(TAG, "onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight + " nW:" + width + " nH:" + height + mDescription);
            //渲染视频帧, 大小发生改变
            mLastVideoWidth = width;
            mLastVideoHeight = height;

            //更新渲染大小
            mSizeListener.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
        }
    }
}
