/*
 * Picks the card presenter for each recommend page item by its type: HomeBanner items get the
 * banner presenter, HomeAction items get the actions presenter, and everything else gets a
 * recommended live card.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVRecommendFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The recommend page's items: the banner, the actions card, then the recommended lives.
 */
public class HomeRecommendPresenter extends GridPresenterSelector {
    protected final HomeBannerPresenter mHomeBannerPresenter = new HomeBannerPresenter();
    protected final HomeActionPresenter mHomeActionPresenter = new HomeActionPresenter();
    protected final RecommendLivePresenter mRecommendLivePresenter = new RecommendLivePresenter();

    protected HomeRecommendPresenter() {
    }

    public HomeRecommendPresenter(TVRecommendFragment fragment) {
        // Gives the fragment the same three presenter instances that this selector returns.
        fragment.mHomeBannerPresenter = mHomeBannerPresenter;
        fragment.mHomeActionPresenter = mHomeActionPresenter;
        fragment.mRecommendLivePresenter = mRecommendLivePresenter;
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.HomeBanner) {
            return mHomeBannerPresenter;
        }
        if (item instanceof TVHomeDataModel.HomeAction) {
            return mHomeActionPresenter;
        }
        // Any item that is neither a HomeBanner nor a HomeAction lands here.
        return mRecommendLivePresenter;
    }
}
