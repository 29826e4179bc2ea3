/*
 * Wraps android.media.MediaPlayer as the type-0 backend on a given SurfaceView. The MediaPlayer is
 * created only once the surface is valid, in the constructor or in surfaceCreated, which then
 * restarts the last URL; surface destruction releases everything. Each start opens a new session
 * and, beside the asynchronous prepare, runs a background task that reads stream dimensions over
 * HTTP. The session id and a per-session set let one size report per session through, from
 * whichever source comes first. MediaPlayer error and info codes are translated into this
 * library's codes.
 */
package com.dallevex.okplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.video.AvcConfig;
import com.dallevex.okplayer.utils.FlvUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

class SystemPlayer extends AbstractOkPlayer {
    private final String TAG = "SystemPlayer";
    private MediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private String mLastUrl;
    //用于记录回话，避免上一次的异步的结果发到下一次播放中去
    private int mSessionId;
    /**
     * Sessions already reported; synchronized because the background task and the MediaPlayer
     * callback both add, and a false add suppresses a second report.
     */
    private Set<Integer> mVideoSizeChangeNotifySet = Collections.synchronizedSet(new HashSet<Integer>(10));
    private Handler mMainHandler;
    private Future mAvcConfigTaskFuture;

    /**
     * initPlayer runs here so an already valid surface, such as one reused by OkPlayerView, gets
     * its MediaPlayer, since surfaceCreated does not fire again for it.
     */
    public SystemPlayer(SurfaceView surfaceView, Handler mainHandler) {
        mSurfaceView = surfaceView;
        mMainHandler = mainHandler;
        initPlayer(surfaceView.getHolder());
        mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void start(String url) {
        // Stored before the readiness check so surfaceCreated can start it once the MediaPlayer
        // exists.
        mLastUrl = url;
        if (mSurfaceHolder == null || mPlayer == null) {
            return;
        }
        try {
            // A new session makes size tasks of earlier starts discard their results.
            mSessionId++;
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
            getAcvConfig(url, mSessionId);
        } catch (Throwable e) {
            if (mErrorListener != null) {
                mErrorListener.onError(this, 2, 0);
            }
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * Cancels the previous task with interruption and fetches on the shared executor and HTTP
     * client. The session is checked before the network read to skip superseded work, and after it
     * since a newer start may have come meanwhile.
     */
    private void getAcvConfig(final String url, final int sessionId) {
        if (mAvcConfigTaskFuture != null) {
            mAvcConfigTaskFuture.cancel(true);
        }
        mAvcConfigTaskFuture = OkPlayerView.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (sessionId != mSessionId) {
                    return;
                }
                final AvcConfig config = FlvUtil.getAvConfig(OkPlayerView.getHttpClient(), url);
                if (sessionId == mSessionId) {
                    if (config != null && config.width > 0 && config.height > 0) {
                        if (mVideoSizeChangeNotifySet.add(sessionId)) {
                            if (mVideoSizeChangedListener != null) {
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mVideoSizeChangedListener != null && config != null)
                                            mVideoSizeChangedListener.onVideoSizeChanged(SystemPlayer.this, config.width, config.height);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            PLog.e(TAG, e);
        }
        // Clearing the URL stops onPrepared from starting a pending prepare and keeps
        // surfaceCreated from restarting.
        mLastUrl = null;
    }

    @Override
    public void pause() {
        //此播放器不支持
    }

    @Override
    public void resume() {
        //此播放器不支持
    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    /**
     * Removing the surface callback means no later surfaceCreated revives this instance; start
     * then returns early since holder and player are null.
     */
    @Override
    public void release() {
        try {
            super.release();
            PLog.i(TAG, "release");
            mSurfaceHolder = null;
            mLastUrl = null;
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            if (mSurfaceView != null) {
                mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
                mSurfaceView = null;
            }
            if (mAvcConfigTaskFuture != null) {
                mAvcConfigTaskFuture.cancel(true);
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            PLog.e(TAG, e);
        }
    }

    private void initPlayer(SurfaceHolder holder) {
        if (mPlayer == null) {
            // With no valid surface nothing is created; surfaceCreated retries.
            if (holder.getSurface().isValid()) {
                try {
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setOnPreparedListener(mOnPreparedListener);
                    mPlayer.setOnInfoListener(mOnInfoListener);
                    mPlayer.setOnErrorListener(mOnErrorListener);
                    mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                    mSurfaceHolder = holder;
                    mPlayer.setDisplay(holder);
                } catch (Throwable e) {
                    CrashReport.postCatchedException(e);
                    PLog.e(TAG, e);
                }
            }
        }
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // mLastUrl is null after stop or release, so a late prepare does not start playback.
            if (mSurfaceHolder != null && mPlayer != null && mLastUrl != null) {
                try {
                    mPlayer.start();
                } catch (Throwable e) {
                    PLog.e(TAG, e);
                    CrashReport.postCatchedException(e);
                }
            }
        }

    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            PLog.e(TAG, "onError " + "what=" + what + " extra=" + extra);
            CrashReport.postCatchedException(new RuntimeException("MediaPlayer error what=" + what + " extra=" + extra));
            // Extras -403 and -404 go out as code 2 with the extra; other errors become code 1
            // carrying what. Returning true marks the error handled, so MediaPlayer calls no
            // completion listener.
            if (mErrorListener != null) {
                if (extra == -403 || extra == -404) {
                    mErrorListener.onError(SystemPlayer.this, 2, extra);
                } else {
                    mErrorListener.onError(SystemPlayer.this, 1, what);
                }

            }
            return true;
        }
    };

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            PLog.i(TAG, "onInfo " + "what=" + what + " extra=" + extra);
            if (mInfoListener != null) {
                // Only rendering start (as 1) and what 700 (as 2) are forwarded; other codes are
                // only logged.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mInfoListener.onInfo(SystemPlayer.this, 1, 0);
                } else if (what == 700) {
                    mInfoListener.onInfo(SystemPlayer.this, 2, 0);
                }
            }
            return true;
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (width <= 0 || height <= 0) {
                return;
            }
            // Keyed by the current session, so this is dropped if the background task already
            // reported it.
            if (mVideoSizeChangeNotifySet.add(mSessionId)) {
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(SystemPlayer.this, width, height);
                }
            }
        }
    };

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            initPlayer(holder);
            if (mLastUrl != null) {
                start(mLastUrl);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Nothing recreates the backend afterwards; playback needs a new player.
            release();
        }
    };
}
