/*
 * Picks presenters for the game tab and creates them on the fragment itself, so the fragment and
 * this selector share the same head and pair presenter instances.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVGameTabFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The game tab's items: its head card, then pairs of hot games.
 */
public class TVGameTabPresenterSelector extends GridPresenterSelector {
    private final TVGameTabFragment mFragment;

    public TVGameTabPresenterSelector(TVGameTabFragment fragment) {
        mFragment = fragment;
        fragment.mHotGameHeadPresenter = new TVHotGameHeadPresenter();
        fragment.mCategoryPresenter = new TVCategoryPresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        // A TVHotGameCategoryBean gets the head card; every other item is bound by
        // TVCategoryPresenter as a game pair or a single game.
        if (item instanceof TVHomeDataModel.TVHotGameCategoryBean) {
            return mFragment.mHotGameHeadPresenter;
        }
        return mFragment.mCategoryPresenter;
    }
}
