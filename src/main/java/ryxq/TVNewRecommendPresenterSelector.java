/*
 * Maps new recommend page items to presenters by type. HomeAction items go to the head presenter,
 * GameLiveInfo items to the fixed pair recommend presenter, and everything else to the category
 * presenter. The selector owns the first two, while the category presenter is stored in the
 * fragment and read back on each call.
 */
package ryxq;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.tv.fragment.TVNewRecommendFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The new recommend page's items: hot games, recommended lives and the actions head.
 */
public class TVNewRecommendPresenterSelector extends GridPresenterSelector {
    private final TVNewRecommendFragment mFragment;
    private final TVHomeHeadPresenter mHeadPresenter = new TVHomeHeadPresenter();
    private final TVPairRecommendFixedPresenter mRecommendPresenter = new TVPairRecommendFixedPresenter();

    public TVNewRecommendPresenterSelector(TVNewRecommendFragment fragment) {
        mFragment = fragment;
        fragment.mCategoryPresenter = new TVCategoryPresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.HomeAction) {
            return mHeadPresenter;
        }
        if (item instanceof GameLiveInfo) {
            return mRecommendPresenter;
        }
        // A null item also ends here, since instanceof is false for null.
        return mFragment.mCategoryPresenter;
    }
}
