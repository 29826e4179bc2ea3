/*
 * Closes the given frame-loss tips when run, first hopping to the main thread.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.channelpage.supernatant.framelosstips.FrameLossTips;

/**
 * The frame-loss tips' time is up: they close on the main thread.
 */
public class FrameLossAutoDismissTask implements Runnable {
    private final FrameLossTips mTips;

    public FrameLossAutoDismissTask(FrameLossTips tips) {
        mTips = tips;
    }

    @Override
    public void run() {
        // The work is posted instead of done here, so this task may be run from any thread.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLossTips.setAutoDismiss(mTips, null);
                FrameLossTips.dismissDirectly(mTips);
            }
        });
    }
}
