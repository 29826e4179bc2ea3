/*
 * Base soft renderer for the VR views: it gives every AbsRender hook an empty body, reports no
 * drawn frame and no Surface, and creates its native render through CreateSoftRender. Subclasses
 * override only the steps they use.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender{

    protected static String TAG = "[KWMediaModule]" + "Render";

    public VRSoftRender(WeakReference<GLSurfaceView> glSurfaceViewWeakReference) {
        super(glSurfaceViewWeakReference);
    }

    @Override
    protected void onGLContextDestroy() {

    }

    @Override
    protected void createRenderAgent() {

    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType type) {

    }

    @Override
    protected void onRotateChanged(float degree) {

    }

    @Override
    protected void onOffsetChanged(int offsetX, int offsetY, int offsetWidth, int offsetHeight) {

    }

    @Override
    public void release() {
    }

    @Override
    protected void refreshFrame() {

    }

    @Override
    protected void setPlayNotify(PlayNotify playNotify) {

    }

    /**
     * The VR flag is passed unchanged to the native CreateSoftRender and its handle returned.
     */
    @Override
    public long createNativeRender(long vrFlag) {
        return CreateSoftRender(vrFlag);
    }

    /**
     * Reports that no frame was drawn; VRHYSoftRender supplies the real drawing.
     */
    @Override
    protected boolean drawFrame() {
        return false;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void setVideoStyle(long vrStyle) {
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

    public native long CreateSoftRender(long vrFlag);

    /**
     * Takes one frame's format, size, plane sizes and plane positions, plus the frame bytes and
     * the native handle. VRHYSoftRender passes its frame buffer's pix width as imagePitchDelta,
     * and its Y, U and V offsets in the bufferWidthY, bufferWidthU and bufferWidthV slots.
     */
    public native void DrawFrame(int imageColor, int imageWidth, int imageHeight, int imagePitchDelta, int imageBytesY, int imageHeightY
            , int imageWidthUV, int imageHeightUV, int bufferWidthY, int bufferWidthU, int bufferWidthV, boolean isReset
            , ByteBuffer byteBuffer, long mNativeRender);
}
