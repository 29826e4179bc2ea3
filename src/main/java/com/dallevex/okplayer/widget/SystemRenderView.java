/*
 * Plays a URL with the platform MediaPlayer on this SurfaceView, using two states: mCurrentState
 * holds what the player is actually in, and mTargetState holds what the caller asked for. Calls
 * made before the surface or player is ready only record the target state or a pending seek.
 * openVideo, run from start(url) and from surfaceCreated, builds a new player and prepares it
 * asynchronously once both a URL and a holder exist. onPrepared then applies the pending seek and
 * starts playback if that is still the target. Losing the surface or detaching releases the
 * player, and MediaPlayer callbacks are turned into OkPlayer listener codes only while a holder is
 * set.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * OK 播放器，使用系统 MediaPlayer 播放，SurfaceView 渲染画面。
 */
public class SystemRenderView extends SurfaceView implements OkPlayer {
    private static final String TAG = "SystemRenderView";

    // all possible internal states
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private int mCurrentState = STATE_IDLE;
    /**
     * This survives player recreation in openVideo, so a start() issued before the surface exists
     * still takes effect once preparation finishes.
     */
    private int mTargetState = STATE_IDLE;

    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnCompletionListener mCompletionListener;

    // surfaceCreated 之后有值，surfaceDestroyed 后无值
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;

    private String mUrl;
    // recording the seek position while preparing
    private int mSeekWhenPrepared;
    // last seek position, reported as the current position once playback has completed
    private int mSeekPos = -1;
    /**
     * -1 means never set; setVolume always stores a value in [0, 1], and openVideo reapplies it to
     * each new player.
     */
    private float mVolume = -1f;
    /**
     * Zero until the first player is built; that player's session id is then reused for every
     * later player of this view.
     */
    private int mAudioSession;
    /**
     * Static, so a map set through any instance affects setDataSource in every SystemRenderView.
     */
    private static Map<String, List<String>> sDomain2IpMap;

    public SystemRenderView(Context context) {
        super(context);
        getHolder().addCallback(mSurfaceCallback);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleAudioBufferListener) {
    }

    /**
     * 释放所有的引用。
     */
    @Override
    public void release() {
        // The listeners are cleared so that no callbacks reach the caller after release.
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
        mCompletionListener = null;
        mSurfaceHolder = null;

        getHolder().removeCallback(mSurfaceCallback);
        // Passing true also resets the target state, so nothing restarts automatically afterwards.
        release(true);
    }

    /*
     * release the media player in any state
     */
    private void release(boolean isClearTargetState) {
        try {
            // With no player this is a no-op, and the target state is left untouched.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                if (isClearTargetState) {
                    mTargetState = STATE_IDLE;
                }
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // Pairs with the requestAudioFocus(null, ...) call in openVideo.
                am.abandonAudioFocus(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PLog.e(this, "release error", e);
        }
    }

    @Override
    public void start(String url) {
        mUrl = url;
        // A new source drops any seek left pending from the previous one.
        mSeekWhenPrepared = 0;
        // When no surface exists yet, openVideo returns early and start() only records
        // STATE_PLAYING as the target; surfaceCreated later opens the player and onPrepared starts
        // it.
        openVideo();
        start();
    }

    private void start() {
        try {
            // Before preparation completes only the target is recorded; onPrepared or
            // surfaceChanged acts on it.
            if (isInPlaybackState()) {
                mMediaPlayer.start();
                mCurrentState = STATE_PLAYING;
            }
            mTargetState = STATE_PLAYING;
        } catch (Throwable e) {
            PLog.e(this, "start error", e);
        }
    }

    @Override
    public void stop() {
        try {
            if (mMediaPlayer != null) {
                // MediaPlayer.stop throws IllegalStateException in some states; catching it here
                // lets the release below still run.
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    PLog.e(this, "stop error", e);
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                mTargetState = STATE_IDLE;
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        } catch (Throwable e) {
            PLog.e(this, "stop error", e);
        }
    }

    @Override
    public void pause() {
        try {
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
            // The target is set even while preparing, so onPrepared will not start playback on its
            // own.
            mTargetState = STATE_PAUSED;
        } catch (Throwable e) {
            PLog.e(this, "pause error", e);
        }
    }

    @Override
    public void resume() {
        // Resume takes the same path as start(), including from STATE_PLAYBACK_COMPLETED.
        start();
    }

    @Override
    public int getDuration() {
        try {
            if (isInPlaybackState()) {
                return mMediaPlayer.getDuration();
            }
        } catch (Throwable e) {
            PLog.e(this, "getDuration error", e);
        }

        // -1 when no prepared player exists or the query fails.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (isInPlaybackState()) {
                if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                    // onCompletion resets mSeekPos to -1, so after completion this reports the
                    // duration (for example 60000 for a one-minute clip) unless a seek position
                    // has been recorded since.
                    return mSeekPos >= 0 ? mSeekPos : mMediaPlayer.getDuration();
                }
                return mMediaPlayer.getCurrentPosition();
            }
        } catch (Throwable e) {
            PLog.e(this, "getCurrentPosition error", e);
        }

        // 0 when no prepared player exists or the query fails.
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        try {
            if (isInPlaybackState()) {
                // Seeking in a playback state also starts the player and records it as playing,
                // except for a pending seek when a pause came before preparation finished.
                if (mCurrentState != STATE_PREPARED || mTargetState == STATE_PLAYING) {
                    start();
                }
                mSeekPos = pos;
                // mSeekPos is recorded before the seek so getCurrentPosition can report it after
                // completion.
                mMediaPlayer.seekTo(pos);
                // Once applied, the pending seek is cleared so onPrepared and surfaceChanged do
                // not repeat it.
                mSeekWhenPrepared = 0;
            } else {
                // Stored for onPrepared or surfaceChanged; a pending value of 0 is treated as no
                // seek at all.
                mSeekWhenPrepared = pos;
            }
        } catch (Throwable e) {
            PLog.e(this, "seekTo error", e);
        }
    }

    @Override
    public void setVolume(float volume) {
        // The value is clamped to [0, 1]: 1.5 becomes 1 and -0.2 becomes 0; the same value is
        // applied to both channels.
        mVolume = Math.min(Math.max(0f, volume), 1f);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVolume, mVolume);
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                playing = true;
            }
        } catch (Throwable ignore) {
        }
        return playing;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        sDomain2IpMap = domain2IpMap;
    }

    private void openVideo() {
        // Opening waits until both a URL and a surface exist; whichever of start(url) or
        // surfaceCreated comes last does the work.
        if (mUrl == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false);

        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            mMediaPlayer = new MediaPlayer();
            // The first player's session id is kept, and later players join the same session.
            if (mAudioSession != 0) {
                mMediaPlayer.setAudioSessionId(mAudioSession);
            } else {
                mAudioSession = mMediaPlayer.getAudioSessionId();
            }

            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

            // The data source must be set before prepareAsync, as MediaPlayer requires.
            setDataSource();

            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation finishes asynchronously in onPrepared, which continues the start
            // sequence.
            mMediaPlayer.prepareAsync();

            // A volume set before this player existed is applied now.
            if (mVolume != -1f) {
                mMediaPlayer.setVolume(mVolume, mVolume);
            }

            // we don't set the target state here either, but preserve the
            // target state that was there before.
            mCurrentState = STATE_PREPARING;
        } catch (Throwable ex) {
            PLog.w(TAG, "Unable to open content: " + mUrl, ex);
            // A failure to open sets both states to STATE_ERROR and is reported as code 1 with
            // extra 0.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mErrorListener != null) {
                mErrorListener.onError(this, 1, 0);
            }
        }
    }

    /**
     * 设置视频播放源
     *
     * @throws IOException
     */
    private void setDataSource() throws IOException {
        // The first domain key found in the URL that has a non-empty IP list wins; which key is
        // checked first depends on the map's iteration order.
        if (sDomain2IpMap != null && sDomain2IpMap.size() > 0) {
            Iterator<String> iterator = sDomain2IpMap.keySet().iterator();
            while (iterator.hasNext()) {
                String domainUrl = iterator.next();
                List<String> ipList = sDomain2IpMap.get(domainUrl);
                if (ipList != null && ipList.size() != 0 && mUrl.contains(domainUrl)) {
                    // Example: with key "h" mapped to [x, y], a URL containing "h" has every
                    // occurrence of "h" replaced by x or y at random, and a Host header of "h" is
                    // sent.
                    int index = new Random().nextInt(ipList.size());
                    String ip = ipList.get(index); // 随机使用一个 ip
                    Map<String, String> head = new HashMap<>();
                    head.put("Host", domainUrl);
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl.replace(domainUrl, ip)), head);
                    return;
                }
            }
        }
        // Used when no map is set or no domain matches.
        mMediaPlayer.setDataSource(mUrl);
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceCreated " + SystemRenderView.this.hashCode());
            mSurfaceHolder = holder;
            // This retries an open that start(url) could not finish without a surface.
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            PLog.e(TAG, "surfaceChanged " + SystemRenderView.this.hashCode());
            // A pending seek and start are reapplied only when a player exists and playback is the
            // target.
            boolean isValidState = (mTargetState == STATE_PLAYING);
            if (mMediaPlayer != null && isValidState) {
                if (mSeekWhenPrepared != 0) {
                    // If the player is still preparing, seekTo just stores the position again for
                    // onPrepared.
                    seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceDestroyed " + SystemRenderView.this.hashCode());
            // after we return from this we can't use the surface any more
            mSurfaceHolder = null;
            // Release(true) clears the target, so a later surfaceCreated reopens mUrl but does not
            // resume playback unless start or resume is called again.
            release(true);
        }
    };

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            // Preparation results that arrive after the surface is gone are ignored.
            if (mSurfaceHolder != null) {
                mCurrentState = STATE_PREPARED;

                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                // mSeekWhenPrepared may be changed after seekTo() call
                int seekToPosition = mSeekWhenPrepared;
                if (seekToPosition != 0) {
                    // In STATE_PREPARED this seek also starts playback unless the target is no
                    // longer STATE_PLAYING.
                    seekTo(seekToPosition);
                }
                if (videoWidth != 0 && videoHeight != 0) {
                    // Sizes the surface buffer to the video's pixel size; a size of 0 is skipped.
                    getHolder().setFixedSize(videoWidth, videoHeight);
                }

                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
            if (mSurfaceHolder != null) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                if (videoWidth != 0 & videoHeight != 0) {
                    getHolder().setFixedSize(videoWidth, videoHeight);
                    if (mVideoSizeChangedListener != null) {
                        mVideoSizeChangedListener.onVideoSizeChanged(SystemRenderView.this, videoWidth, videoHeight);
                    }
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            PLog.i(TAG, "onCompletion");
            if (mSurfaceHolder != null) {
                // The seek position is reset so that getCurrentPosition reports the duration after
                // completion.
                mSeekPos = -1;
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                mTargetState = STATE_PLAYBACK_COMPLETED;
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(SystemRenderView.this);
                }
            }
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            PLog.w(TAG, "Error: " + what + "," + extra);
            // Both states are marked as errors even without a surface, so isInPlaybackState
            // becomes false.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mSurfaceHolder != null) {
                if (mErrorListener != null) {
                    // Extras -403 and -404 are passed on as code 2 with the extra; every other
                    // error becomes code 1 with what.
                    if (extra == -403 || extra == -404) {
                        mErrorListener.onError(SystemRenderView.this, 2, extra);
                    } else {
                        mErrorListener.onError(SystemRenderView.this, 1, what);
                    }

                }
            }

            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            PLog.i(TAG, "Info: " + what + "," + extra);
            if (mSurfaceHolder != null) {
                if (mInfoListener != null) {
                    // Only these two info types are forwarded, as codes 1 and 2; all others are
                    // just logged.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mInfoListener.onInfo(SystemRenderView.this, 1, 0);
                    } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                        mInfoListener.onInfo(SystemRenderView.this, 2, 0);
                    }
                }
            }
            return true;
        }
    };
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    };

    private boolean isInPlaybackState() {
        // True for a player in STATE_PREPARED, STATE_PLAYING, STATE_PAUSED or
        // STATE_PLAYBACK_COMPLETED.
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    @Override
    protected void onDetachedFromWindow() {
        PLog.e(this, "SystemRenderView onDetachedFromWindow");
        // Detaching releases the listeners, the surface callback and the player.
        release();
        super.onDetachedFromWindow();
    }
}
