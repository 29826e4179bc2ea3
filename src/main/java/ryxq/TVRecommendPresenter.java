package ryxq;

import com.duowan.kiwitv.tv.fragment.TVTabRecommendFragment;

/**
 * The recommend tab's items: the same as HomeRecommendPresenter's, handed to the tab fragment.
 */
public class TVRecommendPresenter extends HomeRecommendPresenter {

    public TVRecommendPresenter(TVTabRecommendFragment fragment) {
        fragment.mHomeBannerPresenter = mHomeBannerPresenter;
        fragment.mHomeActionPresenter = mHomeActionPresenter;
        fragment.mRecommendLivePresenter = mRecommendLivePresenter;
    }
}
