/*
 * Hides the mobile live tab's tip view by posting the change to the app's main handler, so the
 * runnable itself may be run on any thread.
 */
package ryxq;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.homepage.tab.MobileLive;

/**
 * Takes the mobile live tab's tip bubble away.
 */
public class RemoveTipsRunnable implements Runnable {
    private final MobileLive mLive;

    public RemoveTipsRunnable(MobileLive live) {
        mLive = live;
    }

    @Override
    public void run() {
        // Views may only be touched on the main thread, so the hiding is posted rather than done
        // here.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileLive.getLiveTips(mLive).setVisibility(View.GONE);
            }
        });
    }
}
