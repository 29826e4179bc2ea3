package ryxq;

import com.duowan.kiwitv.tv.fragment.TVTabRecommendFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The recommend page's items: the banner, the actions card, then the recommended lives.
 */
public class TVRecommendPresenter extends GridPresenterSelector {
    private final TVTabRecommendFragment mFragment;

    public TVRecommendPresenter(TVTabRecommendFragment fragment) {
        mFragment = fragment;
        fragment.mHomeBannerPresenter = new HomeBannerPresenter();
        fragment.mHomeActionPresenter = new HomeActionPresenter();
        fragment.mRecommendLivePresenter = new RecommendLivePresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.HomeBanner) {
            return mFragment.mHomeBannerPresenter;
        }
        if (item instanceof TVHomeDataModel.HomeAction) {
            return mFragment.mHomeActionPresenter;
        }
        return mFragment.mRecommendLivePresenter;
    }
}
