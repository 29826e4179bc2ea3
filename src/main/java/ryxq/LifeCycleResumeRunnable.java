package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread after a resume: the barrage's clock starts again, so the pause isn't run
 * through in one frame.
 */
public class LifeCycleResumeRunnable implements Runnable {
    private final GLBarrageView.BarrageLifeCycle mLifeCycle;

    public LifeCycleResumeRunnable(GLBarrageView.BarrageLifeCycle lifeCycle) {
        mLifeCycle = lifeCycle;
    }

    @Override
    public void run() {
        GLBarrageView.getRender(mLifeCycle.getView()).resetClock();
    }
}
