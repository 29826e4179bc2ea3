package ryxq;

import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.kiwitv.channelpage.presenterinfo.PresenterInfo;

/**
 * The presenter page's layout passes: each fits the homepage to the measured page.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PresenterInfo mInfo;

    public GlobalLayoutListener(PresenterInfo info) {
        mInfo = info;
    }

    @Override
    public void onGlobalLayout() {
        View root = mInfo.getView();
        if (null != root) {
            PresenterInfo.applyHomepageLayout(mInfo, root);
        }
    }
}
