package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread: waiting messages are let into free lines now, not at the next frame.
 */
public class RefreshBarrageRunnable implements Runnable {
    private final GLBarrageView mView;

    public RefreshBarrageRunnable(GLBarrageView view) {
        mView = view;
    }

    @Override
    public void run() {
        GLBarrageView.getRender(mView).step(0);
    }
}
