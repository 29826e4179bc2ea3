/*
 * Wraps a BDCloudVideoView so it can be used as a TvPlayer. initialize builds the view inside the
 * holder using the stored scale and decode settings, start and stop drive playback, and release
 * tears the view down. Three listeners turn completion, error and info callbacks into calls on the
 * inherited mPlayerListener, which is read when each callback fires and may be null. Calls must
 * follow initialize: start and stop only log a warning while the view is null. setDecodeMode
 * rebuilds the view so the new mode is applied.
 */
package com.dallevex.live.player;

import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.duowan.kiwitv.base.player.TvPlayer;
import com.duowan.lang.utils.BoxLog;

class BaiduPlayer extends TvPlayer {
    private static final String TAG = "BaiduPlayer";
    private FrameLayout mVideoHolder;
    private BDCloudVideoView mVideoView;
    private int mScaleType;
    /**
     * Decode preference, applied as the view's decode mode on each initialize; it changes only
     * through the constructor and setDecodeMode.
     */
    private boolean mHardware;

    public BaiduPlayer(FrameLayout videoHolder, int scaleType, boolean hardware) {
        mVideoHolder = videoHolder;
        mScaleType = scaleType;
        mHardware = hardware;
    }

    @Override
    public void initialize() {
        // Repeated calls do nothing while a view exists; removeAllViews clears the holder so the
        // new view becomes its only child.
        if (mVideoView == null) {
            mVideoHolder.removeAllViews();
            mVideoView = new BDCloudVideoView(mVideoHolder.getContext(), false);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnInfoListener(mOnInfoListener);
            // scale type 0 fits the video, anything else crops it
            mVideoView.setVideoScalingMode(mScaleType == 0 ? 1 : 2);

            mVideoView.showCacheInfo(false);
            mVideoView.setKeepScreenOn(true);
            mVideoView.setFocusableInTouchMode(false);
            // 0: hardware decoding, 1: software decoding
            mVideoView.setDecodeMode(mHardware ? 0 : 1);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mVideoHolder.addView(mVideoView, layoutParams);
        }
    }

    @Override
    public void release() {
        // The view is nulled so that initialize builds a fresh one and start and stop take the
        // warning path; it is not removed from the holder here, since the next initialize clears
        // it.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release();
            mVideoView = null;
        }
    }

    @Override
    public void start(String videoUrl) {
        if (mVideoView == null) {
            BoxLog.w(TAG, "baiduPlayer还未initialize");
        } else if (!TextUtils.isEmpty(videoUrl)) {
            // Stops the previous stream first, so switching URLs reuses the same view.
            mVideoView.stopPlayback();
            mVideoView.setVideoPath(videoUrl);
            mVideoView.start();
        }
    }

    @Override
    public void stop() {
        if (mVideoView == null) {
            BoxLog.w(TAG, "baiduPlayer还未initialize");
        } else {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void setDecodeMode(boolean hardwareDecode) {
        // Below API 16 hardware decoding is forced off, e.g. requesting true on API 15 stores
        // false, and getDecodeMode then reports false.
        mHardware = Build.VERSION.SDK_INT >= 16 ? hardwareDecode : false;
        // Release followed by initialize rebuilds the view, because the decode mode is only
        // applied in initialize; the new view has no path, so the caller must call start again.
        release();
        initialize();
    }

    @Override
    public boolean getDecodeMode() {
        return mHardware;
    }

    private IMediaPlayer.OnCompletionListener mOnCompletionListener
            = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            BoxLog.i(TAG, "onCompletion " + mp.hashCode());
            if (mPlayerListener != null) {
                mPlayerListener.onPlayFinish();
            }

        }
    };


    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            BoxLog.i(TAG, "onError " + what + " " + extra);
            if (mPlayerListener != null) {
                // -2: access denied, -1: any other error
                if (what == -10000 && extra == -110) {
                    mPlayerListener.onPlayError(-2);
                } else {
                    mPlayerListener.onPlayError(-1);
                }
            }
            return false;
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            BoxLog.i(TAG, "onInfo " + what + " " + extra);
            if (mPlayerListener != null) {
                // Info code 3 is forwarded as render start and 700 as slow playback; all other
                // codes are only logged.
                if (what == 3) {
                    mPlayerListener.onRenderStart();
                } else if (what == 700) {
                    mPlayerListener.onPlaySlow();
                }
            }
            return false;
        }
    };

}
