package ryxq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a barrage message into a bitmap (outlined text) and gives it the time to cross the
 * screen: all messages move at one speed, so a longer one takes longer.
 */
public class ShellBuilder {
    /** Milliseconds a message takes to cross a screen width. */
    private static final long KCrossTime = 8000;

    private final int mScreenWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class Built {
        public final Bitmap bitmap;
        public final long duration;

        public Built(Bitmap bitmap, long duration) {
            this.bitmap = bitmap;
            this.duration = duration;
        }
    }

    public ShellBuilder(int screenWidth) {
        mScreenWidth = screenWidth;
        mPaint.setTextSize(BarrageConfig.getFontSize());
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public Built build(Shell shell) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int stroke = BarrageConfig.strokeWidth;
        int width = Math.max(1, (int) Math.ceil(mPaint.measureText(shell.text)) + stroke * 2);
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent) + stroke * 2 + BarrageConfig.lineSpacing);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (Shell.TYPE_PLACEHOLDER != shell.type) {
            Canvas canvas = new Canvas(bitmap);
            float baseline = stroke - metrics.ascent;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0xFF000000);
            canvas.drawText(shell.text, stroke, baseline, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(shell.color);
            canvas.drawText(shell.text, stroke, baseline, mPaint);
        }
        long duration = KCrossTime * (mScreenWidth + width) / Math.max(1, mScreenWidth);
        return new Built(bitmap, duration);
    }
}
