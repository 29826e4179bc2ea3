package support;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * Keeps the loaded banner in the recommend tab and tells it one task less is running.
 */
public class BannerLoadCallback {
    private final RecommendFragment mFragment;

    public BannerLoadCallback(RecommendFragment fragment) {
        mFragment = fragment;
    }

    public void onLoaded(AsyncLoadTask task, Model.Banner banner) {
        Logger.debug("data load chain---[banner] " + banner);
        mFragment.mBanner = banner;
        mFragment.removeTask(task);
        mFragment.sendRefreshDataMsg();
    }
}
