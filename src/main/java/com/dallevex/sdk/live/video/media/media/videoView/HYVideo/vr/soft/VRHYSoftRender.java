/*
 * Runs a software-rendered VR video view: on each GL draw it asks a native frame buffer to render
 * a frame, then passes that frame's plane layout and pixel buffer to the native DrawFrame. When
 * the GL surface is created it rebuilds the frame buffer and recreates the native render with the
 * saved style, rotation, scale and display modes. It then gives the render agent the frame buffer,
 * a pooled decoder and the decoder callback. The saved fields exist only so initRender can
 * re-apply settings to a freshly created native render.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender {

	protected static String TAG = "[KWMediaModule]Render";
	private long mStyle;
	private RenderFrameBuffer mFrameBuffer;
	private float mRotateX = 0;
	private float mRotateY = 0;
	private float mRotateZ = 0;
	private boolean mUseDoubleScreen = false;
	private boolean mUseAsteroid = false;
	private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;
	public GLSurfaceView mGLSurfaceView;


	/**
	 * Set to true after the first successful render and never reset here, so later frames are
	 * still drawn when render() returns false.
	 */
	private boolean isRealDrawFrame = false;

	public VRHYSoftRender(WeakReference<GLSurfaceView> surfaceView) {
		super(surfaceView);
		mGLSurfaceView = surfaceView.get();

	}

	@Override
	protected void createRenderAgent() {
		YCLog.info(TAG, "VRHYSoftRender createRenderAgent");
		// The frame buffer is built before the agent because setRenderAgent later hands
		// mFrameBuffer to it.
		genRenderFrameBuffer();
		mRenderAgent = new HYSoftRenderAgent();
	}

	/**
	 * Needs a live agent and frame buffer; onSurfaceCreated calls it only after
	 * genRenderFrameBuffer and initRender, and onRenderCreated comes last, once the agent has its
	 * render, decoder and callback.
	 */
	public void setRenderAgent() {
		mRenderAgent.setRender(mFrameBuffer);
		mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
		mRenderAgent.setDecoderCallback(mDecoderCallback);
		mRenderAgent.onRenderCreated();
	}

	@Override
	public void setPlayNotify(PlayNotify notify) {
		mPlayNotify = notify;
	}

	private void genRenderFrameBuffer() {
		YCLog.info(TAG, "call gen render frame buffer native");
		// Creation runs from both createRenderAgent and onSurfaceCreated, so the previous native
		// buffer is freed first; this also calls onRenderDestroy on any existing agent.
		releaseFrameBuffer();
		mFrameBuffer = new RenderFrameBuffer(true);
	}


	@Override
	protected void onScaleTypeChanged(Image.ScaleType scaleType) {
		setVideoScaleType(scaleType);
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
	protected void onGLContextDestroy() {
		release();
	}


	@Override
	public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
		// Captures synchronously on the calling thread and passes the bitmap straight to the
		// callback.
		Bitmap bitmap = captureFrame(width, height);
		callback.onCaptureFrame(bitmap);
	}

	@Override
	public void setRotate(float rx, float ry, float rz) {
		mRotateX = rx;
		mRotateY = ry;
		mRotateZ = rz;
		super.setRotate(rx, ry, rz);
	}


	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void release() {
		releaseFrameBuffer();
		onRelease();
	}


	@Override
	protected boolean drawFrame() {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Reads the field once so the rest of this draw uses one buffer even if release sets
		// mFrameBuffer to null meanwhile.
		RenderFrameBuffer frameBuffer = mFrameBuffer;
		boolean result = false;
		if (frameBuffer != null) {
			try {
				result = frameBuffer.render();
			} catch (UnsatisfiedLinkError error) {
				// A missing native method reports a soft-render error; result stays false, but the
				// frame may still be drawn below if an earlier frame succeeded.
				mPlayNotify.setPlayState(MediaState.PlayState.PLAY_SOFT_RENDER_ERROR);
			}
			ByteBuffer rgbaBufferTmp = frameBuffer.getFrame();
			if (result) {
				isRealDrawFrame = true;
			}
			// Draws only when pixels exist, the native handle mPtr is nonzero and some frame has
			// rendered; result becomes DrawFrame's update argument, telling it whether this frame
			// is new.
			if (rgbaBufferTmp != null && 0 != mPtr && isRealDrawFrame) {
				DrawFrame(frameBuffer.getFrameFormat(),
						frameBuffer.getWidth(),
						frameBuffer.getHeight(),
						frameBuffer.getPixWidth(),
						frameBuffer.getWidthY(),
						frameBuffer.getHeightY(),
						frameBuffer.getWidthUV(),
						frameBuffer.getHeightUV(),
						frameBuffer.getOffsetY(),
						frameBuffer.getOffsetU(),
						frameBuffer.getOffsetV(),
						result, rgbaBufferTmp, mPtr);

			}
		}
		return result;
	}

	@Override
	public void setUseDoubleScreen(boolean useDoubleScreen) {
		mUseDoubleScreen = useDoubleScreen;
		super.setUseDoubleScreen(useDoubleScreen);
	}

	@Override
	public void setUseAsteroid(boolean useAsteroid) {
		mUseAsteroid = useAsteroid;
		super.setUseAsteroid(useAsteroid);
	}

	@Override
	public Surface getSurface() {
		//hy render will proxy to render
		return null;
	}

	@Override
	public void setVideoStyle(long style) {
		// Kept so initRender can pass the same style to onCreate when the render is recreated.
		mStyle = style;
		setStyle(style);
	}

	/************************************************** opengles ***************************************************/

	@Override
	public void setScaleType(IRender.ScaleType scaleType) {
		mScaleType = scaleType;
		super.setScaleType(scaleType);
	}

	/**
	 * The agent's render is destroyed before the buffer it uses is freed; nulling the field makes
	 * drawFrame skip drawing and repeated calls do nothing further.
	 */
	public void releaseFrameBuffer() {
		if (mRenderAgent != null)
			mRenderAgent.onRenderDestroy();
		if (mFrameBuffer != null) {
			YCLog.info(TAG, "call release render frame buffer native");
			mFrameBuffer.release();
			mFrameBuffer = null;
		}
	}

	// Recreates the native render and re-applies the saved view settings
	private void initRender() {
		onRelease();
		onCreate(mRenderListener, mStyle);
		// These run after onCreate so the saved values reach the new render; each setter writes
		// the same value back into its field before forwarding to super.
		setUseDoubleScreen(mUseDoubleScreen);
		setUseAsteroid(mUseAsteroid);
		setScaleType(mScaleType);
		setRotate(mRotateX, mRotateY, mRotateZ);
	}

	/****
	 * gl 线程回调
	 * <p>
	 * thread: gl
	 *****/

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		YCLog.info(TAG, "onSurfaceCreated");
		// Continuous mode makes the GL thread call onDrawFrame repeatedly instead of only on
		// request.
		mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		genRenderFrameBuffer();
		initRender();
		setRenderAgent();
	}

	public void onDestroy() {
		YCLog.info(TAG, "onDestroy");
		onRelease();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
		onChanged(width, height);
	}

	// thread: gl
	@Override
	public void onDrawFrame(GL10 gl) {
		onDrawFrame();
	}
}
