/*
 * GL surface view that asks for an OpenGL ES 2 context and hands all drawing to an
 * OMXVideoRenderer, which each constructor builds with the fps from PlayerConfig. The base class
 * queues fps and scale-type tasks with queueEvent, and the applyFps and applyScaleType overrides
 * pass those values on to the renderer. release frees the renderer before the base class removes
 * its media message handler.
 */
package com.duowan.kiwitv.glvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.duowan.biz.util.Image;

import ryxq.Logger;
import ryxq.OMXVideoRenderer;
import ryxq.PlayerConfig;
import ryxq.VideoRenderer;

public class YGLOMXVideoView extends YGLVideoViewBase {
	
	public static VideoRenderNotify getEventNotify(
			YGLOMXVideoView instance) {
		return instance.mEventNotify;
	}
	
	public YGLOMXVideoView(Context context) {
		super(context);
		initRenderer();
	}

	public YGLOMXVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRenderer();
	}

	@Override
	public void release() {
		mRender.release();
		super.release();
	}
	
	@Override
	public void applyFps(int fps) {
		mRender.setFps(fps);
	}

	@Override
	public void applyScaleType(Image.ScaleType scaleType) {
		mRender.setScaleType(scaleType);
	}

	private void initRenderer() {
		
		// GLSurfaceView requires the client version to be set before setRenderer is called, so
		// this line must stay first.
		setEGLContextClientVersion(2);

	    mEventNotify = new VideoRenderNotify();
		
		int fps = PlayerConfig.getInstance().getFps();
		Logger.info("YGLOMXVideoView", "FPS config" + fps);
		
		mRender = new OMXVideoRenderer(YGLOMXVideoView.this, fps);
		
		setRenderer(mRender);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	private VideoRenderer mRender = null;
	private VideoRenderNotify mEventNotify = null;
}
