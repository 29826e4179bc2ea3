/*
 * Picks each grid item's presenter: the hot-game category bean gets the head presenter, and every
 * other item gets the category presenter.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVTabGameFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The game tab's items: its head card, then pairs of hot games.
 */
public class GamePresenter extends GridPresenterSelector {
    private final TVTabGameFragment mFragment;

    public GamePresenter(TVTabGameFragment fragment) {
        mFragment = fragment;
        // Both presenters are stored on the fragment, and getPresenter hands out those same
        // instances, shared by all items of each kind.
        fragment.mHotGameHeadPresenter = new HotGameHeadPresenter();
        fragment.mCategoryPresenter = new CategoryPresenter();
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        if (item instanceof TVHomeDataModel.TVHotGameCategoryBean) {
            return mFragment.mHotGameHeadPresenter;
        }
        return mFragment.mCategoryPresenter;
    }
}
