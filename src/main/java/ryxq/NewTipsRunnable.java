package ryxq;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.homepage.tab.MobileLive;

/**
 * The mobile live tab's "new lives" hint, due some minutes after a refresh: marks it due and
 * shows it.
 */
public class NewTipsRunnable implements Runnable {
    private final MobileLive mLive;

    public NewTipsRunnable(MobileLive live) {
        mLive = live;
    }

    @Override
    public void run() {
        MobileLive.setShowNewTips(mLive, true);
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileLive.getNewTips(mLive).setVisibility(View.VISIBLE);
            }
        });
    }
}
