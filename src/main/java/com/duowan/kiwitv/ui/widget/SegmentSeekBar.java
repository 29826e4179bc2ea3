/*
 * Turns a SeekBar into a segmented one: setProgress takes a segment index and scales it by
 * getMax() divided by the segment count, and onDraw paints a tick bitmap at each segment boundary
 * beneath the bar. Initialisation reads the tick bitmap and segment count from XML and registers a
 * SeekBarChangeAdapter built with this bar as SeekBar's only real listener. Listeners passed to
 * setOnSeekBarChangeListener are just stored. The static access methods give outside code read and
 * write access to that listener, the segment count, the stored progress and the rounding in
 * progressToSegment.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.duowan.kiwitv.R;

import ryxq.SeekBarChangeAdapter;

/**
 * SeekBar that has ticks and delegates to actual {@link SeekBar.OnSeekBarChangeListener} and aware of segment progresses.<br/>
 *
 */

public class SegmentSeekBar extends SeekBar {
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Field initialisers run before the constructor bodies, so the adapter already exists when
     * initSeekBar registers it.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeAdapter = new SeekBarChangeAdapter(this);

    /**
     * Zero, the default, makes resolveSegmentCount fall back to getMax(), i.e. one segment per
     * progress unit.
     */
    private int mSegmentCount;

    private Bitmap mTickBmp;

    private Paint mBmpPaint;

    /**
     * No method of this class updates this value except accessSetCurrentProgress;
     * getSegmentProgress returns it.
     */
    private int mCurrentProgress;//记录当前实时的Progress

    public static int accessSegmentCount(SegmentSeekBar bar) {
        return bar.mSegmentCount;
    }

    public static int accessProgressToSegment(SegmentSeekBar bar, int progress) {
        return bar.progressToSegment(progress);
    }

    public static int accessCurrentProgress(SegmentSeekBar bar) {
        return bar.mCurrentProgress;
    }

    public static int accessSetCurrentProgress(SegmentSeekBar bar, int currentProgress) {
        bar.mCurrentProgress = currentProgress;
        return currentProgress;
    }

    public static SeekBar.OnSeekBarChangeListener accessOnSeekBarChangeListener(SegmentSeekBar bar) {
        return bar.mOnSeekBarChangeListener;
    }

    public SegmentSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSeekBar(context, attrs, defStyle);
    }

    public SegmentSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar(context, attrs, 0);
    }

    public SegmentSeekBar(Context context) {
        super(context);
        initSeekBar(context, null, 0);
    }

    /**
     * 初始化数据
     *
     * @param context  上下文变量
     * @param attrs    控件属性信息
     * @param defStyle 样式id
     */
    private void initSeekBar(Context context, AttributeSet attrs, int defStyle) {
        mBmpPaint = new Paint();

        loadTickAttributes(attrs);
        // Calling super skips this class's override, so the adapter is what SeekBar notifies.
        super.setOnSeekBarChangeListener(mOnSeekBarChangeAdapter);
    }

    /**
     * 读取布局文件中分段seekbar的属性
     *
     * @param attrs 布局设置变量
     */
    private void loadTickAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentSeekBar);
            // The cast requires attribute index 0 to be a bitmap drawable; without one no ticks
            // are drawn.
            BitmapDrawable tickDrawable = (BitmapDrawable) styledAttributes.getDrawable(0);
            if (tickDrawable != null)
                mTickBmp = tickDrawable.getBitmap();
            mSegmentCount = styledAttributes.getInteger(1, 0);

            styledAttributes.recycle();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Ticks are drawn first so the bar and thumb are painted over them.
        drawTicks(canvas);
        super.onDraw(canvas);
    }

    /**
     * 绘制刻度
     *
     * @param canvas 画布
     */
    protected void drawTicks(Canvas canvas) {
        if (mTickBmp != null) {
            int maxValue = getMax();
            getSegmentProgress();

            // Width available inside the horizontal padding; ticks are spread across it.
            int mThumbWidth = getWidth() - getPaddingLeft() - getPaddingRight();

            int postionY = getHeight();
            for (int i = 0; i <= resolveSegmentCount(); i++) {
                // Works out as width * i * perSegment / max; with width 300, max 100 and 4
                // segments, perSegment is 25 and i = 2 gives 300 / 50 * 25 = 150. For i = 0, max /
                // 0 is float infinity, so x is 0. With max 100 and 3 segments, perSegment is 33
                // and the last tick lands at 297, short of the end.
                int positionX = (int) (mThumbWidth / ((float) maxValue / i) * getProgressPerSegment());
                int bmpWidth = mTickBmp.getWidth();
                int bmpHeight = mTickBmp.getHeight();
                // Centres the bitmap on the tick position horizontally and on the view's height
                // vertically.
                int fx = positionX + getPaddingLeft() - bmpWidth / 2;
                int fy = (postionY - bmpHeight) / 2;
                canvas.drawBitmap(mTickBmp, fx, fy, mBmpPaint);
            }
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // The listener is only stored, not registered with SeekBar, so the adapter stays in place.
        this.mOnSeekBarChangeListener = listener;
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public int getSegmentProgress() {
        return mCurrentProgress;
    }

    private int progressToSegment(int progress) {
        int progressPerSegment = getProgressPerSegment();
        int segment = progress / progressPerSegment;
        // Rounds to the nearest segment, with an exact half rounding down; with 25 per segment, 62
        // gives 2 (remainder 12 is not above 12) and 63 gives 3.
        if ((progress % progressPerSegment) > (progressPerSegment / 2)) {
            segment++;
        }
        return segment;
    }

    /**
     * 获取每段对应的进度值
     *
     * @return 每段对应的进度值
     */
    private int getProgressPerSegment() {
        // Integer division drops any remainder, so segments can cover less than the full range.
        return getMax() / resolveSegmentCount();
    }

    /**
     * 设置片数
     *
     * @param pSegmentCount 片数
     */
    public void setSegmentCount(int pSegmentCount) {
        this.mSegmentCount = pSegmentCount;
    }

    private int resolveSegmentCount() {
        if (mSegmentCount == 0)
            return getMax();
        else
            return mSegmentCount;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The argument is a segment index, not raw progress; with 25 per segment, setProgress(3)
        // sets 75.
        super.setProgress(getProgressPerSegment() * progress);
    }
}
