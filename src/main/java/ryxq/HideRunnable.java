/*
 * Hides whichever control bar fragment it was built with. The work hops to the main thread, where
 * the bar is hidden only if it still shows and the fragment still has a view.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;
import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * No key for a while: the control bar (either one) hides (on the main thread).
 */
public class HideRunnable implements Runnable {
    private final TVControlBarFragment mFragment;
    private final TVNewControlBarFragment mNewFragment;

    public HideRunnable(TVControlBarFragment fragment) {
        mFragment = fragment;
        mNewFragment = null;
    }

    public HideRunnable(TVNewControlBarFragment fragment) {
        mFragment = null;
        mNewFragment = fragment;
    }

    @Override
    public void run() {
        // The check and the hide are posted to BaseApp.gMainHandler, so they touch views on the
        // main thread whatever thread calls run.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Exactly one field is non-null, set by the constructor used; a fragment whose
                // view is gone is skipped.
                if (mFragment != null && mFragment.isBarShow() && mFragment.getView() != null) {
                    mFragment.hide();
                } else if (mNewFragment != null && mNewFragment.isBarShow() && mNewFragment.getView() != null) {
                    mNewFragment.hide();
                }
            }
        });
    }
}
