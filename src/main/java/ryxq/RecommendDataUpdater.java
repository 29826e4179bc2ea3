/*
 * When run, replaces the grid's contents with the result's recommend list and tells the view
 * manager whether there was anything to show.
 */
package ryxq;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.tv.fragment.TVNewRecommendFragment;

import java.util.ArrayList;

/**
 * Puts a recommend result into the new recommend page's grid, after the page's delay.
 */
public class RecommendDataUpdater implements Runnable {
    private final TVNewRecommendFragment mFragment;
    private final TVHomeCallback.RecommendDataResult mResult;

    public RecommendDataUpdater(TVNewRecommendFragment fragment, TVHomeCallback.RecommendDataResult result) {
        mFragment = fragment;
        mResult = result;
    }

    @Override
    public void run() {
        // The fragment may have been removed during the delay; its views are then left alone.
        if (!mFragment.isAdded()) {
            return;
        }
        ArrayList<GameLiveInfo> list = mResult.response.getRecommendList();
        // Passes true only for a non-empty list, so the view manager can switch between the grid
        // and its empty state.
        mFragment.mTVHttpViewManager.showResult(!CollectionUtils.isEmpty(list));
        // The grid is cleared, the list is inserted at position 0 and only then is the adapter
        // notified, so one redraw shows just the new list.
        mFragment.clearArrayAdapter();
        mFragment.addAll(0, list);
        mFragment.notifyDataSetChanged();
    }
}
