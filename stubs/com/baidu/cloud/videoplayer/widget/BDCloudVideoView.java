// A stand-in for the Baidu cloud video view (a media renderer is not rebuilt): takes a URL, reports
// rendering start to its info listener when started, and draws nothing.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

public class BDCloudVideoView extends FrameLayout implements IMediaPlayer {
    private static String sAk;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The completion and error listeners are kept but never called here, whereas the Baidu player
     * calls them when a stream ends or fails.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private IMediaPlayer.OnInfoListener mInfoListener;
    private String mPath;
    private boolean mPlaying;
    private int mScalingMode;
    private int mDecodeMode;

    public BDCloudVideoView(Context context, boolean useTextureView) {
        super(context);
    }

    public static void setAK(String ak) {
        sAk = ak;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mInfoListener = l;
    }

    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
    }

    public void showCacheInfo(boolean show) {
    }

    public void setDecodeMode(int mode) {
        mDecodeMode = mode;
    }

    public void setVideoPath(String path) {
        mPath = path;
    }

    public void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        mPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlaying && mInfoListener != null) {
                    mInfoListener.onInfo(BDCloudVideoView.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void pause() {
        mPlaying = false;
    }

    public void stopPlayback() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
        mPath = null;
    }
}
