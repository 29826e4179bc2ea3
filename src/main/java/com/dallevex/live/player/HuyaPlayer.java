/*
 * Drives a HyMediaPlayer that renders into a SurfaceView, which initialize creates inside the
 * holder. Error, completion, info and statistics callbacks are reposted to the UI thread through
 * TaskExecutor, and mPlayerListener is checked again there before use. Video size changes resize
 * the SurfaceView to fit or fill the holder. Statistics are compared with the frame count set
 * through setCurrFrame to report slow playback. Calls must follow initialize, and setDecodeMode
 * rebuilds the player so that the hardware choice is applied again.
 */
package com.dallevex.live.player;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwitv.base.player.TvPlayer;
import com.duowan.lang.utils.BoxLog;
import com.duowan.lang.utils.TaskExecutor;
import com.dallevex.media.player.HyMediaPlayer;
import com.dallevex.media.player.omx.OMXConfig;

class HuyaPlayer extends TvPlayer {
    private static final String TAG = "HuyaPlayer";

    private FrameLayout mVideoHolder;
    private int mScaleType;
    private boolean mHardware;

    private HyMediaPlayer mPlayer;
    private SurfaceView mSurfaceView;

    /**
     * Expected frame count supplied through setCurrFrame; statistics are only evaluated while it
     * is positive.
     */
    private int mCurrFrame;

    public HuyaPlayer(FrameLayout videoHolder, int scaleType, boolean hardware) {
        mVideoHolder = videoHolder;
        mScaleType = scaleType;
        mHardware = hardware;
    }

    @Override
    public void start(String videoUrl) {
        if (mPlayer == null) {
            BoxLog.w(TAG, "hyaPlayer还未initialize");
        } else if (TextUtils.isEmpty(videoUrl)) {
            // A null or empty URL is logged and ignored, and any current playback keeps running.
            BoxLog.w(this, "播放地址为null");
        } else {
            // Stops the current stream before starting the new URL on the same player.
            mPlayer.stop();
            mPlayer.start(videoUrl);
        }
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            BoxLog.w(TAG, "hyaPlayer还未initialize");
        } else {
            mPlayer.stop();
        }
    }

    @Override
    public void initialize() {
        if (mPlayer == null) {
            // Clears the holder so the new SurfaceView is its only child; it starts at full size,
            // centred, and resetSurfaceViewSize resizes it later.
            mVideoHolder.removeAllViews();
            mSurfaceView = new SurfaceView(mVideoHolder.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mVideoHolder.addView(mSurfaceView, layoutParams);

            mPlayer = new HyMediaPlayer();
            mPlayer.setOnErrorListener(mErrorListener);
            mPlayer.setOnCompletionListener(mCompletionListener);
            mPlayer.setOnInfoListener(mOnInfoListener);
            mPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
            mPlayer.setOnStatisticsListener(mStatisticsListener);
            // mHardware is handed to OMXConfig each time a fresh player is built, before the
            // display is attached.
            OMXConfig.switchOMXByUser(mHardware);
            mPlayer.setDisplay(mSurfaceView.getHolder());
        }
    }

    @Override
    public void release() {
        // The SurfaceView stays in the holder; the next initialize removes it and creates a new
        // one.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void setDecodeMode(boolean hardwareDecode) {
        // Below API 16 hardware decoding is forced off; the release and initialize that follow
        // build a new player and SurfaceView, so start must be called again.
        mHardware = Build.VERSION.SDK_INT >= 16 ? hardwareDecode : false;
        release();
        initialize();
    }

    @Override
    public boolean getDecodeMode() {
        return mHardware;
    }

    private HyMediaPlayer.OnErrorListener mErrorListener = new HyMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(HyMediaPlayer mediaPlayer, final int what, int extra) {
            BoxLog.i(TAG, "onPlayError what=" + what + " extra=" + extra);
            if (mPlayerListener != null) {
                // The error is reported from the UI thread: what 5 becomes -2 and any other code
                // becomes -1.
                TaskExecutor.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            // -2: access denied, -1: any other error
                            mPlayerListener.onPlayError(what == 5 ? -2 : -1);
                        }
                    }
                });

            }

            return true;
        }
    };

    private HyMediaPlayer.OnCompletionListener mCompletionListener = new HyMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(HyMediaPlayer hyMediaPlayer) {
            BoxLog.i(TAG, "onCompletion");
            if (mPlayerListener != null) {
                TaskExecutor.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null)
                            mPlayerListener.onPlayFinish();
                    }
                });
            }
        }
    };

    private HyMediaPlayer.OnInfoListener mOnInfoListener = new HyMediaPlayer.OnInfoListener() {
        @Override
        public void onInfo(HyMediaPlayer hyMediaPlayer, final int what, int extra) {
            BoxLog.i(TAG, "onInfo what=" + what + " extra=" + extra);
            if (mPlayerListener != null) {
                // Only info code 2 is forwarded, as render start; every other code is only logged.
                if (what == 2) {
                    TaskExecutor.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerListener == null) return;
                            mPlayerListener.onRenderStart();
                        }
                    });
                }

            }
        }
    };

    private HyMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new HyMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(HyMediaPlayer hyMediaPlayer, final int width, final int height) {
            // Posted to the UI thread because resizing changes the view's layout params.
            TaskExecutor.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    resetSurfaceViewSize(width, height);
                }
            });
        }
    };


    @Override
    public void setCurrFrame(int frame) {
        // Sets the frame count that the statistics listener measures decode and render losses
        // against.
        mCurrFrame = frame;
    }

    private HyMediaPlayer.OnStatisticsListener mStatisticsListener = new HyMediaPlayer.OnStatisticsListener() {
        @Override
        public void onStatisticsInfo(SparseIntArray sparseIntArray) {

            // Skipped while mCurrFrame is 0 or negative, which also keeps the first division from
            // dividing by zero.
            if (mCurrFrame > 0) {
                // Keys 5 and 6 are read as render and decode counts; SparseIntArray.get returns 0
                // for a missing key.
                int render = sparseIntArray.get(5);
                int decode = sparseIntArray.get(6);
                boolean slow = false;

                // playback counts as slow when over 70% of the frames are lost on the network or dropped before rendering
                float netLossRate = (float) (mCurrFrame - decode) / mCurrFrame;
                if (netLossRate > 0.7f) {
                    slow = true;
                    BoxLog.e("huyaTV", "netLossRate   " + netLossRate);
                } else {
                    float disCardLossRate = (float) (decode - render) / decode;
                    if (disCardLossRate > 0.7f) {
                        slow = true;
                        BoxLog.e("huyaTV", "disCardLossRate   " + disCardLossRate);
                    }
                }

                // Posts one onPlaySlow for each statistics callback that meets the threshold.
                if (mPlayerListener != null && slow) {
                    TaskExecutor.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerListener == null) return;
                            mPlayerListener.onPlaySlow();
                        }
                    });
                }

            }
        }
    };


    private void resetSurfaceViewSize(int width, int height) {
        if (mSurfaceView != null) {

            // Holder size is read from the SurfaceView's parent when the callback runs; before
            // layout, getWidth and getHeight return 0.
            int holderWeight = ((View) mSurfaceView.getParent()).getWidth();
            int holderHeight = ((View) mSurfaceView.getParent()).getHeight();
            // Starts from the full holder height and derives the width from the video's aspect
            // ratio.
            float videoRatio = width * 1.0F / height;
            int realHeight = holderHeight;
            int realWidth = (int) (realHeight * videoRatio);

            // scale type 0 fits the video inside the holder, anything else fills it
            if (mScaleType == 0) {
                if (realWidth > holderWeight) {
                    realWidth = holderWeight;
                    realHeight = (int) (realWidth / videoRatio);
                }
            } else {
                if (realWidth < holderWeight) {
                    realWidth = holderWeight;
                    realHeight = (int) (realWidth / videoRatio);
                }
            }

            // Reuses the LayoutParams set in initialize, so the CENTER gravity is kept.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            lp.width = realWidth;
            lp.height = realHeight;
            mSurfaceView.setLayoutParams(lp);
        }
    }
}
