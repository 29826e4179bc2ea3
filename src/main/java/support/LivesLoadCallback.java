package support;

import com.duowan.biz.game.model.RecommendType;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;

import java.util.List;
import java.util.Map;

/**
 * Keeps the loaded recommend types and their rows in the recommend tab and tells it one task
 * less is running.
 */
public class LivesLoadCallback {
    private final RecommendFragment mFragment;

    public LivesLoadCallback(RecommendFragment fragment) {
        mFragment = fragment;
    }

    public void onLoaded(AsyncLoadTask task, List<RecommendType> types, Map<String, List<Object>> items) {
        Logger.debug("data load chain---[lives] " + types);
        mFragment.mRecommendTypes = types;
        mFragment.mRecommendLiveMap = items;
        mFragment.removeTask(task);
        mFragment.sendRefreshDataMsg();
    }
}
