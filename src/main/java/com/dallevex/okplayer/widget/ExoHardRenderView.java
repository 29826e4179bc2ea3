/*
 * A SurfaceView that acts as an OkPlayer by forwarding every playback, query and listener call to
 * an ExoRenderViewDelegate built in the constructor. Its SurfaceHolder callback passes the
 * delegate a Surface when one is created and tells it when that surface is destroyed, so video
 * output follows the surface's lifetime. Detaching the view from its window releases the delegate
 * and unregisters that callback.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;

import java.util.List;
import java.util.Map;

public class ExoHardRenderView extends SurfaceView implements OkPlayer, IAllowCallbackDecodedAudioData {
    private static final String TAG = "ExoHardRenderView";

    public ExoHardRenderView(Context context, boolean useSimpleDecoder) {
        super(context);
        // The delegate must exist before the callback is registered, because the callback
        // dereferences mDelegate as soon as a surface is created.
        mDelegate = new ExoRenderViewDelegate(getContext(), this, 0, useSimpleDecoder);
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
        // Removing the callback keeps later surface events from reaching a delegate that has
        // already been released.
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
    public void seekTo(int sec) {
        mDelegate.seekTo(sec);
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
    public void setOnInfoListener(OkPlayer.OnInfoListener l) {
        mDelegate.setOnInfoListener(l);
    }

    @Override
    public void setOnErrorListener(OkPlayer.OnErrorListener l) {
        mDelegate.setOnErrorListener(l);
    }

    @Override
    public void setOnVideoSizeChangedListener(OkPlayer.OnVideoSizeChangedListener l) {
        mDelegate.setOnVideoSizeChangedListener(l);
    }

    @Override
    public void setOnCompletionListener(OkPlayer.OnCompletionListener l) {
        mDelegate.setOnCompletionListener(l);
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OkPlayer.OnHandleDecodedAudioDataListener l) {
        mDelegate.setOnHandleDecodedAudioDataListener(l);
    }

    @Override
    public int getPlayerType() {
        return mDelegate.getPlayerType();
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> map) {
        mDelegate.setDomain2IpMap(map);
    }

    private ExoRenderViewDelegate mDelegate;

    @Override
    protected void onDetachedFromWindow() {
        PLog.e(this, "ExoHardRenderView onDetachedFromWindow");
        // Releasing here ties the player's lifetime to the view's attachment, so release() can run
        // twice if the caller already released it.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        mDelegate.allowCallbackDecodedAudioData(allow);
    }

    /**
     * Field initializers run after super(context) but before the constructor body, so this
     * callback is already set when the constructor registers it.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceCreated " + ExoHardRenderView.this.hashCode());
            mDelegate.onSurfaceCreated(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // Size and format changes are only logged; the delegate keeps the Surface it received
            // in surfaceCreated.
            PLog.e(TAG, "surfaceChanged " + ExoHardRenderView.this.hashCode());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceDestroyed " + ExoHardRenderView.this.hashCode());
            // The delegate is told while the surface is still valid, since the Surface must not be
            // used after this callback returns.
            mDelegate.onSurfaceDestroyed();
        }
    };
}
