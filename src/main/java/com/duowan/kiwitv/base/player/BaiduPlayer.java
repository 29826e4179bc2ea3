/*
 * Wraps a BDCloudVideoView as a TvPlayer. initialize builds the view once, wires three listeners
 * and adds the view to the holder so it fills it; start, stop and pause then drive that view.
 * release tears the view down, and setDecodeMode rebuilds it with the new decode flag while
 * keeping the holder. Each call to the view is wrapped in a catch that reports any Throwable to
 * the crash reporter instead of throwing it, and the listeners translate the view's callbacks into
 * PlayerListener events.
 */
package com.duowan.kiwitv.base.player;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.duowan.lang.utils.BoxLog;
import com.tencent.bugly.crashreport.CrashReport;

class BaiduPlayer extends TvPlayer {
    private static final String TAG = "BaiduPlayer";

    /**
     * Null until initialize succeeds and again after release; start, stop and pause check it
     * before touching the view.
     */
    private BDCloudVideoView mVideoView;
    private FrameLayout mVideoHolder;
    private int mScaleType;
    private boolean mHardware;

    /**
     * The holder, scale type and decode flag are stored on every call with a non-null holder, but
     * the view is built only when none exists. Calling again with new values therefore changes
     * nothing visible until release or setDecodeMode drops the old view. A null holder leaves all
     * fields untouched.
     */
    @Override
    public void initialize(FrameLayout holder, int scaleType, boolean hardware) {
        if (null == holder) return;

        mVideoHolder = holder;
        mScaleType = scaleType;
        mHardware = hardware;

        if (null != mVideoView) return;
        try {
            // Clears the holder so the new view is its only child.
            mVideoHolder.removeAllViews();
            mVideoView = new BDCloudVideoView(mVideoHolder.getContext(), false);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnInfoListener(mOnInfoListener);
            // Fit-center maps to scaling mode 1; any other scale type, including center-crop, maps
            // to 2.
            mVideoView.setVideoScalingMode(mScaleType == SCALE_TYPE_FIT_CENTER ? 1 : 2);
            mVideoView.showCacheInfo(false);
            mVideoView.setKeepScreenOn(true);
            mVideoView.setFocusableInTouchMode(false);
            // 0: hardware decode, 1: software decode
            int decodeMode = 0;
            if (!mHardware) decodeMode = 1;
            mVideoView.setDecodeMode(decodeMode);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoHolder.addView(mVideoView, lp);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void createPlayer() {
    }

    @Override
    public void destroyPlayer() {
    }

    @Override
    public void release() {
        release(true);
    }

    /**
     * all is false only from setDecodeMode, which keeps mVideoHolder so initialize can rebuild
     * into it. The view is stopped and released before its listeners are detached and the field is
     * nulled, so the next initialize creates a fresh view.
     */
    private void release(boolean all) {
        try {
            if (null != mVideoView) {
                mVideoView.stopPlayback();
                mVideoView.release();
                mVideoView.setOnCompletionListener(null);
                mVideoView.setOnErrorListener(null);
                mVideoView.setOnInfoListener(null);
                mVideoView = null;
            }
            if (all) {
                mVideoHolder = null;
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void start(String url) {
        try {
            if (null == mVideoView) {
                BoxLog.w(TAG, "BaiduPlayer还未initialize");
                return;
            }

            // A null or empty URL is ignored without stopping what is already playing.
            if (TextUtils.isEmpty(url)) return;

            // Stops current playback before pointing the view at the new path.
            mVideoView.stopPlayback();
            mVideoView.setVideoPath(url);
            mVideoView.start();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void stop() {
        try {

            if (null == mVideoView) {
                BoxLog.w(TAG, "BaiduPlayer还未initialize");
            } else {
                mVideoView.stopPlayback();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void pause() {
        try {

            if (null == mVideoView) {
                BoxLog.w(TAG, "BaiduPlayer还未initialize");
            } else {
                mVideoView.pause();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void setDecodeMode(boolean hardware) {
        // Below API 16 the flag is forced to software before it is stored, so getDecodeMode then
        // reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            hardware = false;
        }
        mHardware = hardware;
        // A partial release keeps mVideoHolder, so initialize rebuilds the view with the stored
        // scale type. After a full release the holder is null, initialize returns early, and only
        // mHardware changes.
        release(false);
        initialize(mVideoHolder, mScaleType, mHardware);
    }


    @Override
    public boolean getDecodeMode() {
        return mHardware;
    }

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer player) {
            BoxLog.i(TAG, "onCompletion " + player.hashCode());
            if (mPlayerListener != null) {
                mPlayerListener.onPlayFinish();
            }

        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer player, int what, int extra) {
            BoxLog.i(TAG, "onError " + what + " " + extra);
            if (mPlayerListener != null) {
                // Only the exact pair what -10000 with extra -110 is reported as ERROR_NET; every
                // other pair becomes ERROR_UNKNOW.
                if (what == -10000 && extra == -110) {
                    mPlayerListener.onPlayError(ERROR_NET);
                } else {
                    mPlayerListener.onPlayError(ERROR_UNKNOW);
                }
            }
            return false;
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer player, int what, int extra) {
            BoxLog.i(TAG, "onInfo " + what + " " + extra);
            if (mPlayerListener != null) {
                // The rendering-start code and info code 700 are forwarded; other info codes are
                // only logged.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mPlayerListener.onRenderStart();
                } else if (what == 700) {
                    mPlayerListener.onPlaySlow();
                }
            }
            return false;
        }
    };
}
