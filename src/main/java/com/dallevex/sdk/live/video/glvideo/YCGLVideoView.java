/*
 * Plays a stream in a GLSurfaceView through a GLVideoRender, with a PlayNotify reporting draw and
 * end-of-play events. Each constructor and init() builds a fresh PlayNotify. The first init
 * creates the renderer and attaches it; later inits reuse that attached renderer with new
 * per-stream state. Stream linking, scaling, orientation and screenshots go straight to the
 * renderer. release() unregisters the view from YCMedia and frees the renderer's frame buffer and
 * the notifier. It then drops both references, so init must run again before the view is used.
 */
package com.dallevex.sdk.live.video.glvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.PlayNotify;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.glvideo.render.soft.GLVideoRender;

public class YCGLVideoView extends GLSurfaceView implements YCSpVideoView {

    private final String TAG = "YCGLVideoView";
    PlayNotify playNotify;
    /**
     * Set by release() and cleared at the end of init(), so isReleased tells whether the view
     * needs init again.
     */
    boolean mIsReleased = false;

    public YCGLVideoView(Context context) {
        super(context);
        this.init(true);
    }

    /**
     * GPUFormatConvert is passed to the renderer's RenderFrameBuffer; the other constructors and
     * init() always pass true.
     */
    public YCGLVideoView(Context context, boolean GPUFormatConvert) {
        super(context);
        this.init(GPUFormatConvert);
    }

    public YCGLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(true);
    }

    @Override
    public void linkToStream(long uid, long sid) {
        YCLog.info(TAG, "link to stream");
        // Requires mVideoRender, which release() sets to null; the notifier then receives the ids
        // and EndPlay(false), while unlinking sends EndPlay(true).
        mVideoRender.linkToStream(uid, sid);
        if (playNotify != null) {
            playNotify.setVideoIds(uid, sid);
            playNotify.EndPlay(false);
        }
    }

    @Override
    public void unLinkFromStream(long uid, long sid) {
        YCLog.info(TAG, "unlink from stream");
        mVideoRender.unLinkFromStream(uid, sid);
        if (playNotify != null) {
            playNotify.EndPlay(true);
        }
    }

    @Override
    public YCSpVideoView.ViewType getViewType() {
        return YCSpVideoView.ViewType.GLView;
    }

    @Override
    public boolean setScaleMode(YCConstant.ScaleMode scaleMode) {
        return mVideoRender.setScaleMode(scaleMode);
    }

    @Override
    public YCConstant.ScaleMode getScaleMode() {
        return mVideoRender.getScaleMode();
    }

    @Override
    public void setOrientation(YCSpVideoView.OrientationType orientationType, int rotateAngle, boolean auto) {

        mVideoRender.setOrientation(orientationType, rotateAngle, auto);
    }

    @Override
    public void release() {

        mIsReleased = true;

        YCLog.info(TAG, "release");
        // The view is unregistered from YCMedia before its renderer and notifier are torn down.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCRemoveSpVideoView(this));

        if (mVideoRender != null) {
            mVideoRender.release();
            mVideoRender = null;
        }

        if (null != playNotify) {
            playNotify.Release();
            playNotify = null;
        }

    }

    @Override
    public void onParentSizeChanged(int width, int height) {
    }

    @Override
    public Bitmap getVideoScreenshot() {
        return mVideoRender.getBitmap();
    }


    @Override
    public void init() {
        init(true);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner pl) {
        // Requires playNotify, which release() sets to null until the next init.
        playNotify.setPlayListner(pl);
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    private void init(boolean GPUFormatConvert) {
        playNotify = new PlayNotify();
        playNotify.Init();
        // GLSurfaceView accepts setRenderer only once per view, so the renderer is created and
        // attached on the first init only, and re-initialized on later ones.
        if (mAttachedRender == null) {
            // The client version must be set before setRenderer for a GLES 2.0 context to be
            // created.
            setEGLContextClientVersion(2);
            mVideoRender = new GLVideoRender(playNotify, GPUFormatConvert);
            mAttachedRender = mVideoRender;
            setRenderer(mVideoRender);
        } else {
            mVideoRender = mAttachedRender;
            // Reuse path: the renderer gets the new PlayNotify and a new RenderFrameBuffer, while
            // its GL objects stay as they are.
            mVideoRender.init(playNotify, GPUFormatConvert);
        }

        mIsReleased = false;
    }

    /**
     * Current renderer; it is null between release() and the next init(), which is why
     * getRenderFrameBuffer checks it.
     */
    private GLVideoRender mVideoRender;
    // The renderer handed to setRenderer; kept across release so a later init can reuse it.
    private GLVideoRender mAttachedRender;

    public RenderFrameBuffer getRenderFrameBuffer() {
        return mVideoRender != null ? mVideoRender.getRenderFrameBuffer() : null;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }
}
