package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * No key for a while: the control bar hides (on the main thread).
 */
public class HideRunnable implements Runnable {
    private final TVControlBarFragment mFragment;

    public HideRunnable(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFragment.isBarShow() && mFragment.getView() != null) {
                    mFragment.hide();
                }
            }
        });
    }
}
