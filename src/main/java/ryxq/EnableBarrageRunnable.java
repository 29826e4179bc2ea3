package ryxq;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;

/**
 * On the GL thread: the GL barrage's renderer is switched on with the stored line count.
 */
public class EnableBarrageRunnable implements Runnable {
    private final GLBarrageView mView;

    public EnableBarrageRunnable(GLBarrageView view) {
        mView = view;
    }

    @Override
    public void run() {
        BarrageRender render = GLBarrageView.getRender(mView);
        render.setLineCount(BarrageConfig.getLineCount());
        render.setBarrageOn(true);
    }
}
