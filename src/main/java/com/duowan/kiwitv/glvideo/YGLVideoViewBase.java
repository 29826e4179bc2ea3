/*
 * Abstract GL surface view that links a video view to the media service's message stream and
 * passes display settings to the GL thread. onResume registers a main-looper MediaMessageHandler
 * with the media service, and onPause and release unregister it. When the service is null, both
 * steps are skipped. Scale-type and fps changes are wrapped in tasks and handed to queueEvent,
 * which GLSurfaceView runs on its render thread. Subclasses supply applyScaleType and applyFps.
 */
package com.duowan.kiwitv.glvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.duowan.biz.util.Image;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import ryxq.FpsTask;
import ryxq.MediaMessageHandler;
import ryxq.ScaleTypeTask;

public abstract class YGLVideoViewBase extends GLSurfaceView  {

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Static entry point that lets code outside the class reach the private queueFps on a given
	 * view.
	 */
	public static void setFps(YGLVideoViewBase instance,
			int fps) {
		instance.queueFps(fps);
	}

	private static final String TAG = YGLVideoViewBase.class.getName();
	
	@Override
	public void onPause() {
		
		IMediaVideo svc = IProtoMgr.instance().getMedia();
		if (svc != null) {
			svc.removeMsgHandler(mCallback);
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		
		IMediaVideo svc = IProtoMgr.instance().getMedia();
		if (svc != null) {
			svc.addMsgHandler(mCallback);
		}

		super.onResume();
	}
	
	public void release() {
		
		IMediaVideo svc = IProtoMgr.instance().getMedia();
		if (svc != null) {
			svc.removeMsgHandler(mCallback);
		}
	}
	
	public YGLVideoViewBase(Context context) {
		super(context);
	}

	public YGLVideoViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置视频渲染的缩放方式
	 */
	public void setVideoScaleType(Image.ScaleType scaleType) {
		queueEvent(new ScaleTypeTask(this, scaleType));
	}
	
	private void queueFps(int fps) {
		queueEvent(new FpsTask(this, fps));
	}
    
	/**
	 * Bound to the main looper, so media messages are handled on the UI thread. The same instance
	 * is used for every add and remove call, which is what lets removal find the handler that was
	 * registered.
	 */
	private final Handler mCallback = new MediaMessageHandler(this, Looper.getMainLooper());
	
	public abstract void applyScaleType(Image.ScaleType scaleType);

	public abstract void applyFps(int fps);
	
	private static final int SpeedUp = 2;
}
