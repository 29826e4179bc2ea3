package ryxq;

import android.graphics.Bitmap;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread: a marquee bitmap crosses the GL barrage once.
 */
public class MarqueeRunnable implements Runnable {
    private final GLBarrageView mView;
    private final Bitmap mBitmap;

    public MarqueeRunnable(GLBarrageView view, Bitmap bitmap) {
        mView = view;
        mBitmap = bitmap;
    }

    @Override
    public void run() {
        GLBarrageView.getRender(mView).setMarquee(mBitmap);
    }
}
