package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread: the GL barrage uses the chosen number of lines.
 */
public class LineCountRunnable implements Runnable {
    private final GLBarrageView mView;
    private final int mLineCount;

    public LineCountRunnable(GLBarrageView view, int lineCount) {
        mView = view;
        mLineCount = lineCount;
    }

    @Override
    public void run() {
        GLBarrageView.getRender(mView).setLineCount(mLineCount);
    }
}
