/*
 * Base soft render that creates its native render through CreateSoftRender and declares the native
 * DrawFrame entry point. Apart from createNativeRender, every hook here is empty or returns false
 * or null, and subclasses override the ones they need.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender {

	protected static String TAG = "[KWMediaModule]Render";

	public VRSoftRender(WeakReference<GLSurfaceView> surfaceView) {
		super(surfaceView);
	}

	@Override
	public long createNativeRender(long style){
		// The style value is passed through unchanged and the returned handle comes from native
		// code.
		return CreateSoftRender(style);
	}


	@Override
	protected boolean drawFrame() {
		// False tells callers that no frame was rendered.
		return false;
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	protected void onGLContextDestroy() {

	}

	@Override
	public void setVideoStyle(long style) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void release() {

	}

	@Override
	protected void createRenderAgent() {

	}

	@Override
	protected void onScaleTypeChanged(Image.ScaleType scaleType) {

	}

	@Override
	protected void onRotateChanged(float angleInDegrees) {

	}

	@Override
	protected void onOffsetChanged(int offsetX, int offsetY, int offsetWidth, int offsetHeight) {

	}

	@Override
	protected void refreshFrame() {
	}

	@Override
	protected void setPlayNotify(PlayNotify notify) {

	}


	@Override
	public void stop() {

	}
	@Override
	public void start() {

	}

	public native long CreateSoftRender(long style);

	/**
	 * The width, height and offset arguments describe where the Y, U and V planes lie in rgba;
	 * update marks a new frame, and ptr receives the subclass's nonzero mPtr.
	 */
	public native void DrawFrame(int pixelFormat, int width, int height, int pixWidth,
								 int offsetYWidth, int offsetYHeight, int offsetUWidth, int offsetUHeight,
								 int offsetYLength, int offsetULength, int offsetVULength, boolean update,
								 ByteBuffer rgba, long ptr);
}
