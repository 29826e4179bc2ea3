/*
 * Adapts an OkPlayerView to TvPlayer, with the constructor flag choosing which engine the view
 * sets up. initialize creates the view once and adds it to the holder. createPlayer and
 * destroyPlayer delegate to the view, and start, stop, pause and resume pass through once the view
 * exists. setDecodeMode rebuilds the view, keeps the holder, and immediately calls createPlayer.
 * Each delegated call reports a thrown Throwable to the crash reporter rather than propagating it,
 * and two listeners map the view's codes onto PlayerListener events.
 */
package com.duowan.kiwitv.base.player;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.lang.utils.BoxLog;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkPlayerView;
import com.tencent.bugly.crashreport.CrashReport;

public class Ok2Player extends TvPlayer {
    private static final String TAG = "OkPlayer";

    private OkPlayerView mVideoView;
    private FrameLayout mVideoHolder;
    private int mScaleType;
    private boolean mHardware;
    /**
     * Fixed at construction. It is passed to setupPlayer as 1 when true and 0 otherwise, each time
     * the view is rebuilt.
     */
    private boolean mUseExo;

    public Ok2Player(boolean useExo) {
        mUseExo = useExo;
    }

    @Override
    public void start(String url) {
        try {
            if (null == mVideoView) {
                BoxLog.w(TAG, "OkPlayer还未initialize");
                return;
            }

            // Null or empty URLs are ignored.
            if (TextUtils.isEmpty(url)) return;

            mVideoView.start(url);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override

    public void stop() {
        try {
            if (null == mVideoView) {
                BoxLog.w(TAG, "OkPlayer还未initialize");
            } else {
                mVideoView.stop();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void pause() {
        try{

            if (null == mVideoView) {
                BoxLog.w(TAG, "OkPlayer还未initialize");
            } else {
                mVideoView.pause();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void resume() {
        try{

            if (null == mVideoView) {
                BoxLog.w(TAG, "OkPlayer还未initialize");
            } else {
                mVideoView.resume();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void initialize(FrameLayout holder, int scaleType, boolean hardware) {
        if (null == holder) return;

        mVideoHolder = holder;
        mScaleType = scaleType;
        mHardware = hardware;

        // An existing view is kept, so new scale or decode values take effect only after release
        // or setDecodeMode.
        if (null != mVideoView) return;

        try {
            mVideoHolder.removeAllViews();
            mVideoView = new OkPlayerView(mVideoHolder.getContext());
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setErrorListener(mOnErrorListener);
            // Fit-center maps to scale mode 1; any other scale type maps to 0.
            mVideoView.setScaleMode(mScaleType == SCALE_TYPE_FIT_CENTER ? 1 : 0);
            // player: 1 exo, 0 sys; decode: 0 hardware, 1 software
            mVideoView.setupPlayer(mUseExo ? 1 : 0, mHardware ? 0 : 1);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoHolder.addView(mVideoView, lp);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Delegates to the view only once initialize has built it; before that it does nothing.
     */
    @Override
    public void createPlayer() {
        try {
            if (mVideoView != null) {
                mVideoView.createPlayer();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void destroyPlayer() {
        try {
            if (mVideoView != null) {
                mVideoView.destroyPlayer();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void release() {
        release(true);
    }

    /**
     * all is false only from setDecodeMode, which keeps mVideoHolder so the view can be rebuilt
     * into it.
     */
    private void release(boolean all) {
        try {
            if (null != mVideoView) {
                mVideoView.stop();
                mVideoView.release();
                mVideoView.setOnInfoListener(null);
                mVideoView.setErrorListener(null);
                mVideoView = null;
            }
            if (all) {
                mVideoHolder = null;
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Unlike a plain initialize, this also calls createPlayer on the rebuilt view. If a full
     * release already dropped the holder, initialize returns early and createPlayer finds no view.
     */
    @Override
    public void setDecodeMode(boolean hardware) {
        mHardware = hardware;
        release(false);
        initialize(mVideoHolder, mScaleType, mHardware);
        createPlayer();
    }


    @Override
    public boolean getDecodeMode() {
        return mHardware;
    }

    private OkPlayer.OnInfoListener mOnInfoListener = new OkPlayer.OnInfoListener() {
        @Override
        public void onInfo(OkPlayer player, int what, int extra) {
            BoxLog.i(TAG, "onInfo type=" + player.getPlayerType() + " " + what + " " + extra);
            if (mPlayerListener != null) {
                // Info code 1 becomes onRenderStart and 2 becomes onPlaySlow; other codes are only
                // logged.
                if (what == 1) {
                    mPlayerListener.onRenderStart();
                } else if (what == 2) {
                    mPlayerListener.onPlaySlow();
                }
            }
        }
    };

    private OkPlayer.OnErrorListener mOnErrorListener = new OkPlayer.OnErrorListener() {
        @Override
        public void onError(OkPlayer player, int what, int extra) {
            BoxLog.e(TAG, "onError type=" + player.getPlayerType() + " " + what + " " + extra);
            if (mPlayerListener != null) {
                // Error codes 2 and 3 are reported as ERROR_NET; everything else is reported as
                // ERROR_UNKNOW.
                if (what == 2 || what == 3) {
                    mPlayerListener.onPlayError(ERROR_NET);
                } else {
                    mPlayerListener.onPlayError(ERROR_UNKNOW);
                }
            }
        }
    };
}
