package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread: the GL barrage's renderer is switched off and emptied.
 */
public class DisableBarrageRunnable implements Runnable {
    private final GLBarrageView mView;

    public DisableBarrageRunnable(GLBarrageView view) {
        mView = view;
    }

    @Override
    public void run() {
        GLBarrageView.getRender(mView).setBarrageOn(false);
    }
}
