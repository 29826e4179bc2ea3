/*
 * Wraps an FfmpegSurfaceView as an OkPlayer by forwarding the playback calls, queries and listener
 * setters to an ExoRenderViewDelegate built in the constructor. The view's own SurfaceHolder
 * callback keeps the holder only while the surface exists and reports surface creation and
 * destruction to the delegate. That stored holder gates setOutputBuffer: frames are passed to the
 * base view only between surfaceCreated and surfaceDestroyed, and are released otherwise.
 * Detaching from the window runs release, which releases the delegate and unregisters the surface
 * callback.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.view.SurfaceHolder;

import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegSurfaceView;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegVideoOutputBuffer;

import java.util.List;
import java.util.Map;

/**
 * 采用(软渲染)FfmpegSurfaceView 封装的 OK 播放器，带有 SurfaceView 渲染画面能力。
 *
 */
public class ExoSoftRenderView extends FfmpegSurfaceView implements OkPlayer, IAllowCallbackDecodedAudioData {
    private static final String TAG = "ExoSoftRenderView";

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; setOutputBuffer reads it to
     * decide whether a frame may go to the base view.
     */
    private SurfaceHolder mSurfaceHolder;
    private ExoRenderViewDelegate mDelegate;

    public ExoSoftRenderView(Context context, boolean mSimpleExtractor) {
        super(context);

        // The delegate exists before the surface callback is registered, so no surface event can
        // reach a null mDelegate.
        mDelegate = new ExoRenderViewDelegate(getContext(), this, 1, mSimpleExtractor);

        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void start(String url) {
        mDelegate.start(url);
    }

    @Override
    public void stop() {
        mDelegate.stop();
    }

    @Override
    public void pause() {
        mDelegate.pause();
    }

    @Override
    public void resume() {
        mDelegate.resume();
    }

    @Override
    public void release() {
        mDelegate.release();
        // Unregistering the callback stops later surface events from reaching the released
        // delegate.
        getHolder().removeCallback(mSurfaceCallback);
    }

    @Override
    public int getDuration() {
        return mDelegate.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mDelegate.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mDelegate.seekTo(pos);
    }

    @Override
    public void setVolume(float volume) {
        mDelegate.setVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return mDelegate.isPlaying();
    }

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mDelegate.setOnInfoListener(infoListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        mDelegate.setOnErrorListener(errorListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mDelegate.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        mDelegate.setOnCompletionListener(completionListener);
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleAudioBufferListener) {
        mDelegate.setOnHandleDecodedAudioDataListener(handleAudioBufferListener);
    }

    @Override
    public int getPlayerType() {
        return mDelegate.getPlayerType();
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        mDelegate.setDomain2IpMap(domain2IpMap);
    }

    @Override
    public void setOutputBuffer(FfmpegVideoOutputBuffer outputBuffer) {
        if (mSurfaceHolder != null) { // 前台在: surfaceCreated 之后 && surfaceDestroyed 之前
            super.setOutputBuffer(outputBuffer);
        } else if (outputBuffer != null) {
            outputBuffer.release();
        }
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceCreated " + ExoSoftRenderView.this.hashCode());
            // The holder is stored before the delegate is notified, so a setOutputBuffer call made
            // during onSurfaceCreated is already accepted.
            mSurfaceHolder = holder;
            mDelegate.onSurfaceCreated(ExoSoftRenderView.this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            PLog.e(TAG, "surfaceChanged " + ExoSoftRenderView.this.hashCode());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceDestroyed " + ExoSoftRenderView.this.hashCode());
            // Cleared before the delegate is told, so any buffer arriving from now on is released
            // rather than drawn.
            mSurfaceHolder = null;
            mDelegate.onSurfaceDestroyed();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        PLog.e(this, "ExoSoftRenderView onDetachedFromWindow");
        // Detaching tears down playback through release(), which also removes the surface
        // callback.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        mDelegate.allowCallbackDecodedAudioData(allow);
    }
}
