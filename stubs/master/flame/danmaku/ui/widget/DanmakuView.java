// A small replacement for the DanmakuFlameMaster library (not served): scrolls, lays out and draws the danmakus it is given.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps a clock that runs while started and not paused. Each frame, danmakus whose time has come
 * are given a free line (the first line whose last danmaku has fully entered the view), scroll
 * from the right edge to past the left edge in the context's scroll duration, and are dropped
 * when gone. With no free line, or past the visible maximum, a danmaku is dropped.
 */
public class DanmakuView extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> mPending = new ArrayList<BaseDanmaku>();
    private final List<BaseDanmaku> mShown = new ArrayList<BaseDanmaku>();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused = true;
    private boolean mShowFps;
    private long mClockBase;
    private long mClockStart;
    private long mFpsWindowStart;
    private int mFpsFrames;
    private float mFps;

    public DanmakuView(Context context) {
        super(context);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        synchronized (mPending) {
            mPending.addAll(parser.getDanmakus().items);
        }
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && mPrepared) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    /**
     * This stub ignores the flag and draws every frame the same way, while DanmakuFlameMaster
     * turns its drawing cache on or off with it.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void start() {
        mStarted = true;
        mClockBase = 0;
        resume();
    }

    public void resume() {
        if (mStarted && mPaused) {
            mPaused = false;
            mClockStart = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void pause() {
        if (!mPaused) {
            mClockBase = getCurrentTime();
            mPaused = true;
        }
    }

    public void release() {
        pause();
        mPrepared = false;
        mStarted = false;
        clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public long getCurrentTime() {
        return mPaused ? mClockBase : mClockBase + SystemClock.uptimeMillis() - mClockStart;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (mPending) {
            mPending.add(danmaku);
        }
        if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }

    public void clear() {
        synchronized (mPending) {
            mPending.clear();
        }
        for (BaseDanmaku d : mShown) {
            releaseResource(d);
        }
        mShown.clear();
        postInvalidate();
    }

    public float fps() {
        return mFps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContext == null || !mStarted) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        long duration = (long) (DanmakuContext.BASE_SCROLL_DURATION_MS * mContext.scrollSpeedFactor);
        int width = getWidth();
        layoutDue(now, duration, width);
        int alpha = (int) (255 * mContext.transparency);
        for (Iterator<BaseDanmaku> it = mShown.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            float left = left(d, now, width);
            if (left + d.paintWidth < 0) {
                it.remove();
                releaseResource(d);
                continue;
            }
            // Every shown danmaku scrolls right to left in this stub, so turning off right-to-left
            // visibility hides all of them, while in DanmakuFlameMaster it hides only that type.
            if (!mContext.r2lVisible) {
                continue;
            }
            setupPaint(d);
            mPaint.setAlpha(Color.alpha(d.textColor) * alpha / 255);
            mContext.cacheStuffer.drawDanmaku(d, canvas, left, lineTop(d, d.line), mPaint);
        }
        countFps(canvas);
        if (!mPaused) {
            postInvalidateOnAnimation();
        }
        if (mShown.isEmpty() && mCallback != null) {
            mCallback.drawingFinished();
        }
    }

    /**
     * This stub lays out every danmaku as a right-to-left scroller whatever its type, so a top,
     * bottom or left-to-right danmaku from the parser scrolls like the rest, while
     * DanmakuFlameMaster places each type by its own rule.
     */
    private void layoutDue(long now, long duration, int width) {
        List<BaseDanmaku> due = new ArrayList<BaseDanmaku>();
        synchronized (mPending) {
            for (Iterator<BaseDanmaku> it = mPending.iterator(); it.hasNext(); ) {
                BaseDanmaku d = it.next();
                if (d.getTime() <= now) {
                    it.remove();
                    due.add(d);
                }
            }
        }
        for (BaseDanmaku d : due) {
            if (now - d.getTime() > duration || !mContext.r2lVisible || isDuplicate(d)
                    || (mContext.maximumVisibleSizeInScreen > 0 && mShown.size() >= mContext.maximumVisibleSizeInScreen)) {
                continue;
            }
            d.duration = duration;
            setupPaint(d);
            mContext.cacheStuffer.measure(d, mPaint, false);
            d.line = freeLine(d, now, width);
            if (d.line < 0) {
                continue;
            }
            if (mContext.cacheStufferProxy != null) {
                mContext.cacheStufferProxy.prepareDrawing(d, false);
            }
            mShown.add(d);
            if (mCallback != null) {
                mCallback.danmakuShown(d);
            }
        }
    }

    /** The first line whose last danmaku has fully entered the view; -1 when all lines are busy and overlapping is prevented. */
    private int freeLine(BaseDanmaku d, long now, int width) {
        Integer maxLines = mContext.maximumLines.get(d.type);
        int fit = Math.max(1, (int) (getHeight() / (d.paintHeight + d.margin)));
        int lines = maxLines == null ? fit : Math.min(fit, maxLines);
        for (int line = 0; line < lines; line++) {
            float tail = -1;
            for (BaseDanmaku s : mShown) {
                if (s.line == line) {
                    tail = Math.max(tail, left(s, now, width) + s.paintWidth);
                }
            }
            if (tail <= width - d.margin) {
                return line;
            }
        }
        Boolean prevent = mContext.preventOverlapping.get(d.type);
        return prevent != null && prevent ? -1 : (int) (now % lines);
    }

    private boolean isDuplicate(BaseDanmaku d) {
        if (!mContext.duplicateMergingEnabled || d.text == null) {
            return false;
        }
        for (BaseDanmaku s : mShown) {
            if (d.text.toString().equals(String.valueOf(s.text))) {
                return true;
            }
        }
        return false;
    }

    private float left(BaseDanmaku d, long now, int width) {
        float distance = width + d.paintWidth;
        return width - distance * (now - d.getTime()) / Math.max(1, d.duration);
    }

    private float lineTop(BaseDanmaku d, int line) {
        return line * (d.paintHeight + d.margin) + d.margin;
    }

    private void setupPaint(BaseDanmaku d) {
        if (d.textSize > 0) {
            mPaint.setTextSize(d.textSize);
        }
        mPaint.setColor(d.textColor);
        if (mContext.shadowRadius > 0) {
            mPaint.setShadowLayer(mContext.shadowRadius, 0, 0, d.textShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
    }

    private void releaseResource(BaseDanmaku d) {
        if (mContext != null && mContext.cacheStufferProxy != null) {
            mContext.cacheStufferProxy.releaseResource(d);
        }
    }

    private void countFps(Canvas canvas) {
        long t = SystemClock.uptimeMillis();
        mFpsFrames++;
        if (t - mFpsWindowStart >= 1000) {
            mFps = mFpsFrames * 1000f / (t - mFpsWindowStart);
            mFpsFrames = 0;
            mFpsWindowStart = t;
        }
        if (mShowFps) {
            mPaint.clearShadowLayer();
            mPaint.setColor(Color.RED);
            canvas.drawText(String.format("fps %.1f", mFps), 10, getHeight() - 10, mPaint);
        }
    }
}
