package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * The GL barrage's start delay is over: received texts are shown from now on.
 */
public class DelayBarrageRunnable implements Runnable {
    private final GLBarrageView mView;

    public DelayBarrageRunnable(GLBarrageView view) {
        mView = view;
    }

    @Override
    public void run() {
        GLBarrageView.setBarrageDelayed(mView, false);
    }
}
