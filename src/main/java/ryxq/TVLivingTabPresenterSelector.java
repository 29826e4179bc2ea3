/*
 * Chooses the living tab's presenter by item type: a TVLivingCategoryBean gets the head presenter,
 * and anything else gets the hot live presenter. The constructor creates both and stores them in
 * the fragment.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVLivingTabFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The living tab's items: its head card, then pairs of hot lives.
 */
public class TVLivingTabPresenterSelector extends GridPresenterSelector {
    private final TVLivingTabFragment mFragment;

    public TVLivingTabPresenterSelector(TVLivingTabFragment fragment) {
        mFragment = fragment;
        fragment.mHotLiveHeadPresenter = new TVHotLiveHeadPresenter();
        fragment.mHotLivePresenter = new TVHotLivePresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.TVLivingCategoryBean) {
            return mFragment.mHotLiveHeadPresenter;
        }
        // The fragment's fields are read on every call, so a presenter later swapped in there is
        // the one returned, and a null item lands here.
        return mFragment.mHotLivePresenter;
    }
}
