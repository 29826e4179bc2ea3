package ryxq;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the channel page's GL barrage. Its logic is whole: messages wait in a queue, enter
 * a free line when the line's last message has moved far enough in, cross the screen (its longer
 * side) at one speed and leave; own messages go first; a marquee bitmap crosses once. Its drawing
 * is a plain stand-in: each frame clears the surface to transparent (no text textures are drawn).
 * All calls but the constructor run on the GL thread.
 */
public class BarrageRender implements GLSurfaceView.Renderer {
    private static final String TAG = "BarrageRender";
    /** Milliseconds a message takes to cross the screen width. */
    private static final long KCrossTime = 8000;
    private static final int KMaxWaiting = 60;
    /** Pixels kept between two messages of one line. */
    private static final int KSpace = 40;

    private final int mFps;
    private final int mScreenWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<BarrageItem> mWaiting = new LinkedList<BarrageItem>();
    private final List<Running> mRunning = new ArrayList<Running>();
    private Running mMarquee = null;
    private boolean mBarrageOn = false;
    private int mLineCount;
    private long mLastTime = 0;

    /** A message on its line: x is its left edge. */
    public static class Running {
        public final BarrageItem item;
        public final int line;
        public final float width;
        public float x;

        Running(BarrageItem item, int line, float width, float x) {
            this.item = item;
            this.line = line;
            this.width = width;
            this.x = x;
        }
    }

    /**
     * @param lineHeight out: slot 0 gets the height of one line in pixels
     */
    public BarrageRender(int fps, int screenWidth, int fontSize, int[] lineHeight) {
        mFps = fps;
        mScreenWidth = screenWidth;
        mPaint.setTextSize(fontSize);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        if (null != lineHeight && lineHeight.length > 0) {
            lineHeight[0] = (int) Math.ceil(metrics.descent - metrics.ascent) + BarrageConfig.strokeWidth * 2;
        }
        mLineCount = BarrageConfig.getLineCount();
    }

    public boolean isBarrageOn() {
        return mBarrageOn;
    }

    public void setBarrageOn(boolean on) {
        mBarrageOn = on;
        if (!on) {
            clear();
        }
    }

    /** Lines in use; messages on lines past the count leave at once. */
    public void setLineCount(int lineCount) {
        mLineCount = Math.max(0, lineCount);
        Iterator<Running> it = mRunning.iterator();
        while (it.hasNext()) {
            if (it.next().line >= mLineCount) {
                it.remove();
            }
        }
    }

    /** Own messages go before the waiting ones; past the limit the oldest waiting is dropped. */
    public synchronized void addBarrage(BarrageItem item) {
        if (null == item || TextUtils.isEmpty(item.text)) {
            return;
        }
        if (BarrageItem.TYPE_SELF == item.type) {
            mWaiting.addFirst(item);
        } else {
            mWaiting.addLast(item);
        }
        while (mWaiting.size() > KMaxWaiting) {
            int index = 0;
            while (index < mWaiting.size() - 1 && BarrageItem.TYPE_SELF == mWaiting.get(index).type) {
                index++;
            }
            mWaiting.remove(index);
        }
    }

    public void setMarquee(Bitmap bitmap) {
        mMarquee = null == bitmap ? null : new Running(new BarrageItem(BarrageItem.TYPE_OTHER, "marquee", 0), 0, bitmap.getWidth(), mScreenWidth);
    }

    public synchronized void clear() {
        mWaiting.clear();
        mRunning.clear();
    }

    /** Moves everything by the time since the last frame and lets waiting messages in. */
    public void step(long elapsed) {
        float distance = speed() * elapsed;
        Iterator<Running> it = mRunning.iterator();
        while (it.hasNext()) {
            Running running = it.next();
            running.x -= distance;
            if (running.x + running.width < 0) {
                it.remove();
            }
        }
        if (null != mMarquee) {
            mMarquee.x -= distance;
            if (mMarquee.x + mMarquee.width < 0) {
                mMarquee = null;
            }
        }
        if (mBarrageOn) {
            fillLines();
        }
    }

    private float speed() {
        return mScreenWidth * 1f / KCrossTime;
    }

    private synchronized void fillLines() {
        for (int line = 0; line < mLineCount && !mWaiting.isEmpty(); line++) {
            if (isLineFree(line)) {
                BarrageItem item = mWaiting.removeFirst();
                mRunning.add(new Running(item, line, mPaint.measureText(item.text), mScreenWidth));
            }
        }
    }

    private boolean isLineFree(int line) {
        for (Running running : mRunning) {
            if (running.line == line && running.x + running.width + KSpace > mScreenWidth) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        Logger.info(TAG, "barrage-info - surface created, fps:%d", mFps);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = 0 == mLastTime ? 0 : now - mLastTime;
        mLastTime = now;
        if (elapsed >= 0) {
            step(elapsed);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** The next frame's elapsed time starts from now (after a pause). */
    public void resetClock() {
        mLastTime = 0;
    }
}
