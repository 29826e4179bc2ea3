package support;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * Keeps the loaded notice in the recommend tab and tells it one task less is running.
 */
public class NotifyLoadCallback {
    private final RecommendFragment mFragment;

    public NotifyLoadCallback(RecommendFragment fragment) {
        mFragment = fragment;
    }

    public void onLoaded(AsyncLoadTask task, Model.Notify notify) {
        Logger.debug("data load chain---[notify] " + notify);
        mFragment.mNotify = notify;
        mFragment.removeTask(task);
        mFragment.sendRefreshDataMsg();
    }
}
