/*
 * Chooses the living tab's presenter by item type: a TVLivingCategoryBean gets the head presenter,
 * and anything else gets the hot live presenter. The constructor creates both and stores them in
 * the fragment.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVTabLivingFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The living tab's items: its head card, then pairs of hot lives.
 */
public class TVTabLivingPresenter extends GridPresenterSelector {
    private final TVTabLivingFragment mFragment;

    public TVTabLivingPresenter(TVTabLivingFragment fragment) {
        mFragment = fragment;
        fragment.mHotLiveHeadPresenter = new HotLiveHeadPresenter();
        fragment.mHotLivePresenter = new HotLivePresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.TVLivingCategoryBean) {
            return mFragment.mHotLiveHeadPresenter;
        }
        // Fields are read from the fragment on each call, and a null item falls through to the hot
        // live presenter.
        return mFragment.mHotLivePresenter;
    }
}
