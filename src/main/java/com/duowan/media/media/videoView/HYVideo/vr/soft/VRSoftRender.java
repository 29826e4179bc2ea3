/*
 * Base soft renderer. It loads the native "videorender" library when the class loads, creates the
 * native render through CreateSoftRender, and declares the native DrawFrame. Every other hook is
 * empty, and drawFrame returns false, so subclasses supply the behaviour.
 */
package com.duowan.media.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.duowan.media.media.videoView.HYVideo.vr.AbsRender;
import com.duowan.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender{

    static {
        // A load failure is only logged; any later call to a native method then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("videorender");
        } catch (UnsatisfiedLinkError e) {
            KLog.error("VRSoftRender", "loadLibrary fail," + e.toString());
        }
    }


    public VRSoftRender(WeakReference<GLSurfaceView> reference){
        super(reference);
    }

    @Override
    protected void onGLContextDestroy() {

    }

    @Override
    protected void createRenderAgent() {

    }

    @Override
    protected void setPlayNotify(PlayNotify notify){

    }

    @Override
    public long createNativeRender(long style){
        // Returns whatever handle the native side creates for the given style.
        return CreateSoftRender(style);
    }

    @Override
    protected boolean drawFrame() {
        // Draws nothing and reports that no frame was rendered.
        return false;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public void setPortrait(boolean portrait) {

    }


    @Override
    protected void onScaleTypeChanged(Image.ScaleType type) {

    }

    @Override
    protected void onRotateChanged(float w) {

    }

    @Override
    protected void onOffsetChanged(int w, int h, int x, int y) {

    }

    @Override
    protected void refreshFrame() {

    }


    @Override
    public void setVideoStyle(long videoStyle){

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Native factory behind createNativeRender.
     */
    public native long CreateSoftRender(long style);
    /**
     * Takes the format, the frame and plane sizes, the plane offsets, a flag, the pixel
     * ByteBuffer, and the native render handle vr.
     */
    public native void DrawFrame(int fmt, int w, int h, int vw, int yw, int yh, int uw, int uh, int uvs, int yo, int uo, boolean eos, ByteBuffer frame, long vr);



}
