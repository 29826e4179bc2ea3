/*
 * Wraps Android's MediaPlayer behind the AbsPlayer interface and turns its callbacks into the
 * holder-facing listeners, passing mHolder as the source. Playback needs both a URL and a live
 * surface. start records the URL and prepares at once only if surfaceCreated has already run;
 * otherwise surfaceCreated later prepares with the stored URL. Both paths call prepareAsync under
 * mLock, and onPrepared then starts playback. surfaceDestroyed detaches the display, so the next
 * surfaceCreated prepares again from the beginning.
 */
package com.dallevex.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvUtils;

import org.jetbrains.annotations.NotNull;

public class SysPlayer extends AbsPlayer implements SurfaceHolder.Callback
{
    private static final String TAG = "SysPlayer";

    /**
     * Created once in init and reused across sources through reset; release frees it and nothing
     * here creates a new one.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set together with mSurfaceHolder in surfaceCreated and cleared with it in surfaceDestroyed;
     * start reads it to decide whether it can prepare now.
     */
    private boolean      mSurfaceGot = false;
    private SurfaceHolder mSurfaceHolder;
    /**
     * The holder this object registered itself on as a callback, kept so release can unregister
     * it.
     */
    private SurfaceHolder mDisplayHolder;

    /**
     * Makes the check-then-prepare in start and the store-then-prepare in surfaceCreated atomic
     * with respect to each other, so a URL and a surface arriving together lead to a prepare.
     */
    private Object mLock = new Object();
    /**
     * Last URL given to start; it survives stop and surfaceDestroyed, so a newly created surface
     * prepares the same source again.
     */
    private String mUrl  = null;

    public SysPlayer(HyMediaPlayer holder)
    {
        super(holder);
        init();
    }

    /**
     * Registers every MediaPlayer listener; each forwards an event only if the matching listener
     * inherited from AbsPlayer is set when the event arrives.
     */
    void init()
    {
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                FlvLog.info(TAG, "onPrepared");
                // Preparation is asynchronous, so playback begins here rather than in start.
                mMediaPlayer.start();
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                FlvLog.error(TAG, "onError(%d, %d)", what, extra);
                // The code passed on is chosen from extra: malformed gives 7, I/O gives 5, timed
                // out and anything else give 1000; a server-died what then forces 1000. Example:
                // what=1 with extra=MEDIA_ERROR_IO reports 5.
                int newWhat;
                switch (extra)
                {
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        newWhat = 7;
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        newWhat = 5;
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    default:
                        newWhat = 1000;
                        break;
                }

                if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
                    newWhat = 1000;
                }

                if(newWhat != 0 && mOnErrorListener != null)
                {
                    mOnErrorListener.onError(mHolder, newWhat, 0);
                }

                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener, which also notifies the holder.
                return false;
            }
        });

        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
        {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra)
            {
                FlvLog.info(TAG, "onInfo(%d, %d)", what, extra);
                // Rendering start and buffering end both report 2, and buffering start reports 3;
                // any other info code is only logged.
                switch (what)
                {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if(mOnInfoListener != null){
                            mOnInfoListener.onInfo(mHolder, 2, 0);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if(mOnInfoListener != null){
                            mOnInfoListener.onInfo(mHolder, 3, 0);
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                FlvLog.info(TAG, "onCompletion");
                if(mOnCompletionListener != null)
                {
                    mOnCompletionListener.onCompletion(mHolder);
                }
            }
        });

        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
        {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
            {
                FlvLog.info(TAG, "onVideoSizeChanged(%d, %d)", width, height);
                if(mOnVideoSizeChangedListener != null)
                {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mHolder, width, height);
                }
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder)
    {
        // A null holder is ignored and leaves any earlier registration in place. Registering
        // drives preparation from the surface lifecycle.
        if(surfaceHolder != null)
        {
            mDisplayHolder = surfaceHolder;
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public int getVideoHeight()
    {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth()
    {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public void start(@NotNull String url)
    {
        // Clears any previous source first; if no surface exists yet, the player stays idle until
        // surfaceCreated picks up mUrl.
        mMediaPlayer.reset();
        mUrl = url;
        synchronized (mLock)
        {
            if(mSurfaceGot)
            {
                prepareAsync(url, mSurfaceHolder);
            }
        }
    }

    @Override
    public void release()
    {
        FlvLog.info(TAG, "release");
        // Unregisters before releasing so surface events arriving afterwards no longer reach this
        // object.
        if(mDisplayHolder != null)
        {
            mDisplayHolder.removeCallback(this);
        }
        mMediaPlayer.release();
    }

    @Override
    public void setScaleType(int mScaleType)
    {
        //do nothing
    }

    @Override
    public void stop()
    {
        // Returns the player to Idle but leaves mUrl set, so a later surfaceCreated prepares that
        // URL again.
        mMediaPlayer.reset();
    }

    @Override
    public boolean isPlaying()
    {
        // MediaPlayer.isPlaying throws IllegalStateException in some states; those states report
        // false.
        boolean isPlaying = false;
        try
        {
            isPlaying = mMediaPlayer.isPlaying();
        }
        catch (IllegalStateException e)
        {
        }

        return isPlaying;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        FlvLog.info(TAG, "surfaceCreated(%d)", holder.hashCode());
        synchronized (mLock)
        {
            mSurfaceHolder = holder;
            mSurfaceGot = true;
            // A URL that was passed to start before the surface existed gets prepared now.
            if (mUrl != null)
            {
                prepareAsync(mUrl, holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        FlvLog.info(TAG, "surfaceChanged(%d, format: %d, w: %d, h: %d", holder.hashCode(), format, width, height);
        // The display was bound in surfaceCreated, so size or format changes need no action; only
        // a holder other than the stored one is flagged.
        if(holder != mSurfaceHolder)
        {
            FlvUtils.crashIfDebug("holder changed!");
        }
    }

    /**
     * Both callers hold mLock when calling this; playback itself starts from onPrepared.
     */
    private void prepareAsync(String url, SurfaceHolder holder)
    {
        FlvLog.info(TAG, "prepareAsync(%s, %d)", url, holder.hashCode());
        try
        {
            // setDataSource is only legal in the Idle state, so the player is reset first. Any
            // failure is logged and reported to the error listener as 1000.
            mMediaPlayer.reset();
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            FlvLog.error(TAG, e);
            if(mOnErrorListener != null)
            {
                mOnErrorListener.onError(mHolder, 1000, 0);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        FlvLog.info(TAG, "surfaceDestroyed(%d)", holder.hashCode());
        // Unbinds the surface before it goes away; the player is not reset here, and mUrl is kept
        // for the next surfaceCreated.
        mMediaPlayer.setDisplay(null);
        mSurfaceHolder = null;
        mSurfaceGot = false;
    }
}
