/*
 * Hosts a video surface in a black, screen-on frame and drives one playback backend at a time
 * through it. Calls go in order: setupPlayer picks or reuses the surface and drops any old
 * backend, then createPlayer builds a SystemPlayer for type 0 or an Exo2Player for any other type,
 * then start, stop, pause and resume are passed on to that backend. Backend callbacks go through
 * private wrapper listeners that post to the main thread before reaching the caller's listeners,
 * and size reports also resize the surface by the scale mode. Static settings supply the shared
 * OkHttpClient and ExecutorService that backends fetch.
 */
package com.dallevex.okplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.okplayer.exo.ffmpeg.FfmpegSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkPlayerView extends FrameLayout implements OkPlayer {

    private final String TAG = "OkPlayerView";
    /**
     * Together with mPlayerType, -1 means not set up; createPlayer refuses while the type is -1,
     * and release restores it.
     */
    private int mDecodeMode = -1;
    private int mScaleMode = 1;
    private Handler mMainHandler;
    private AbstractOkPlayer mPlayer;
    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private int mPlayerType = -1;
    private SurfaceView mSurfaceView;
    /**
     * Size from the last scaleVideo, applied to surfaces created later; the initial -1 equals
     * LayoutParams.MATCH_PARENT, so a first surface fills the frame.
     */
    private int mLastVideoWidth = -1;
    private int mLastVideoHeight = -1;
    private static OkHttpClient sHttpClient;
    private static ExecutorService sExecutorService;

    public OkPlayerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public OkPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OkPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        setKeepScreenOn(true);
        mMainHandler = new Handler(Looper.getMainLooper());
        setBackgroundColor(Color.BLACK);
    }


    /**
     * Returns false and changes nothing when either argument is -1, or when the current backend
     * already has this type and, for types other than 0, this decode mode. Example: with an
     * Exo2Player on decode mode 1, setupPlayer(1, 0) returns true, releases that player and swaps
     * the FfmpegSurfaceView for a plain SurfaceView. No backend is created here; createPlayer must
     * follow.
     */
    public boolean setupPlayer(int playerType, int decodeMode) {
        if (playerType == -1 ||
                decodeMode == -1 ||
                (mPlayer != null && mPlayer.getPlayerType() == playerType && (playerType == 0 || decodeMode == mDecodeMode))) {
            return false;
        }
        mPlayerType = playerType;
        mDecodeMode = decodeMode;
        // The old backend has to go, because createPlayer refuses while mPlayer is set.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        SurfaceView previousSurfaceView = null;
        //复用最原始的view
        if (getChildCount() >= 1) {
            if (getChildAt(0) instanceof SurfaceView && getChildCount() == 1) {
                previousSurfaceView = (SurfaceView) getChildAt(0);
            } else {
                removeAllViews();
            }
        }
        boolean needAdd = false;
        //如果是ffmpeg软解
        if (playerType == 1 && decodeMode == 1) {
            if (!(previousSurfaceView instanceof FfmpegSurfaceView)) {
                //如果没有复用view，创建新的
                previousSurfaceView = new FfmpegSurfaceView(getContext());
                needAdd = true;
            }
        } else {
            // A null candidate also fails the instanceof test, so a fresh SurfaceView is built; a
            // reused FfmpegSurfaceView is replaced because this branch wants the plain class.
            if (!(previousSurfaceView instanceof SurfaceView) || previousSurfaceView instanceof FfmpegSurfaceView) {
                previousSurfaceView = new SurfaceView(getContext());
                needAdd = true;
            }
        }
        mSurfaceView = previousSurfaceView;
        if (needAdd) {
            removeAllViews();
            // New surfaces start at the last computed video size and centered, keeping the
            // previous scaling until the next size report.
            LayoutParams layoutParams = new LayoutParams(mLastVideoWidth, mLastVideoHeight);
            layoutParams.gravity = Gravity.CENTER;
            addView(mSurfaceView, layoutParams);
        }
        return true;
    }


    /**
     * Fails without a surface and type from setupPlayer, or while a backend exists. The backend
     * gets the private wrapper listeners, so callbacks reach callers through the main handler.
     */
    public boolean createPlayer() {
        if (mSurfaceView == null) {
            return false;
        }
        if (mPlayer != null) {
            return false;
        }
        if (mPlayerType == -1) {
            return false;
        }
        if (mPlayerType == 0) {
            mPlayer = new SystemPlayer(mSurfaceView, mMainHandler);
        } else {
            mPlayer = new Exo2Player(mSurfaceView, mMainHandler, mDecodeMode);
        }
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mPlayer.setErrorListener(mOnErrorListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        return true;
    }

    /**
     * Unlike release, keeps type, decode mode and surface, so createPlayer can rebuild the same
     * backend on the same surface.
     */
    public void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void start(String url) {
        if (mPlayer == null || TextUtils.isEmpty(url)) {
            return;
        }
        mPlayer.start(url);
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * Also clears type, decode mode and surface, so createPlayer fails until setupPlayer runs
     * again; the surface stays a child and may be reused then.
     */
    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayerType = -1;
        mDecodeMode = -1;
        mSurfaceView = null;
    }

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    @Override
    public void setErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    @Override
    public int getPlayerType() {
        // With no backend this returns 0, the same value SystemPlayer reports.
        return mPlayer != null ? mPlayer.getPlayerType() : 0;
    }

    /**
     * The listener is checked again inside the runnable, as it may be cleared between posting and
     * running.
     */
    private OnInfoListener mOnInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(OkPlayer player, int what, int extra) {
            if (mInfoListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(player, what, extra);
                        }
                    }
                });
            }
        }
    };

    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public void onError(OkPlayer player, int what, int extra) {
            if (mErrorListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onError(player, what, extra);
                        }
                    }
                });
            }
        }
    };

    public void setScaleMode(int scaleMode) {
        mScaleMode = scaleMode;
    }

    /**
     * Non-positive sizes are dropped, which also keeps scaleVideo from dividing by zero. The
     * resize is posted before the caller's notification, so the caller runs after the layout
     * params change.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final OkPlayer player, final int width, final int height) {
            if (width > 0 && height > 0) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scaleVideo(width, height);
                    }
                });

                if (mVideoSizeChangedListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoSizeChangedListener != null) {
                                mVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Starts at full parent height and derives width from the video ratio. Mode 1 clamps an
     * overflowing width to the parent; any other mode widens a too-narrow width, so the video may
     * extend past the parent. Example: parent 1080x1920, video 1920x1080 gives 3413x1920; mode 1
     * makes it 1080x607, other modes keep it. Before layout the parent is 0x0 and so is the
     * result.
     */
    private void scaleVideo(int width, int height) {
        if (mPlayer == null || mPlayer.getSurfaceView() == null) {
            return;
        }
        View surfaceView = mPlayer.getSurfaceView();
        int holderWeight = ((View)surfaceView.getParent()).getWidth();
        int holderHeight = ((View)surfaceView.getParent()).getHeight();
        float videoRatio = width * 1.0f / height;
        int realHeight = holderHeight;
        int realWidth = (int) (realHeight * videoRatio);
        if (mScaleMode == 1) {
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
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        mLastVideoWidth = realWidth;
        mLastVideoHeight = realHeight;
        lp.width = realWidth;
        lp.height = realHeight;
        surfaceView.setLayoutParams(lp);
    }

    /**
     * Only non-null fields replace current values; a null config does nothing.
     */
    public static void init(Config config) {
        if (config != null) {
            if (config.httpClient != null) {
                sHttpClient = config.httpClient;
            }
            if (config.log != null) {
                PLog.setLogImp(config.log);
            }
            if (config.executor != null) {
                sExecutorService = config.executor;
            }
        }
    }

    /**
     * Built lazily with 30-second connect, write and read timeouts and up to 30 concurrent
     * requests per host.
     */
    static OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            sHttpClient = builder.build();
            sHttpClient.dispatcher().setMaxRequestsPerHost(30);
        }
        return sHttpClient;
    }

    /**
     * Without a configured executor, the default client's dispatcher pool is shared.
     */
    static ExecutorService getExecutorService() {
        if (sExecutorService == null) {
            sExecutorService = getHttpClient().dispatcher().executorService();
        }
        return sExecutorService;
    }

    public static class Config {
        OkHttpClient httpClient;
        ILog log;
        ExecutorService executor;

        public void setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public void setLog(ILog log) {
            this.log = log;
        }

        public void setExecutorService(ExecutorService executor) {
            this.executor = executor;
        }
    }
}
