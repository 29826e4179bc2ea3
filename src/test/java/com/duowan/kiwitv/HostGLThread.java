// A stand-in for the device's GL render thread (the host has no GPU or display surface): a GLSurfaceView's renderer is called on a thread of its own, the surface created and sized once the view is laid out, then a frame every 40 ms (continuous mode) or on requestRender; the GL calls it makes draw nothing.
package com.duowan.kiwitv;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Registered in robolectric.properties in place of the host's GLSurfaceView, which never creates
 * a surface, so its renderer never ran. The thread ends when the view leaves its window.
 */
@Implements(GLSurfaceView.class)
public class HostGLThread extends HostSurface {
    @RealObject
    private GLSurfaceView mView;
    private final Queue<Runnable> mEvents = new ConcurrentLinkedQueue<>();
    private volatile int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private volatile boolean mPaused;
    private volatile boolean mRequested = true;

    @Implementation
    protected void setRenderer(final GLSurfaceView.Renderer renderer) {
        Thread thread = new Thread(() -> run(renderer), "host GL thread");
        thread.setDaemon(true);
        thread.start();
    }

    private void run(GLSurfaceView.Renderer renderer) {
        try {
            while (!mView.isAttachedToWindow() || mView.getWidth() == 0) {
                Thread.sleep(40);
            }
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, mView.getWidth(), mView.getHeight());
            while (mView.isAttachedToWindow()) {
                for (Runnable event; (event = mEvents.poll()) != null; ) {
                    event.run();
                }
                if (!mPaused && (mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || mRequested)) {
                    mRequested = false;
                    renderer.onDrawFrame(null);
                }
                Thread.sleep(40);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The renderer gets its surface from this thread, not through the holder's callbacks. */
    @Implementation
    protected void onAttachedToWindow() {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        mEvents.add(event);
    }

    @Implementation
    protected void requestRender() {
        mRequested = true;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return mRenderMode;
    }

    @Implementation
    protected void onPause() {
        mPaused = true;
    }

    @Implementation
    protected void onResume() {
        mPaused = false;
    }
}
