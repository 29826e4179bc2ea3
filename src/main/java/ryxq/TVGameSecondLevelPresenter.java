package ryxq;

import com.duowan.kiwitv.tv.fragment.TVBaseLivingLoadMoreFragment;
import com.duowan.kiwitv.tv.fragment.TVGameSecondLevelFragment;

/**
 * The presenter of TVGameSecondLevelFragment: its lives are cards of a 4-column grid, placed by their index in the
 * page's list, as TVLivingCategoryPresenter places them.
 */
public class TVGameSecondLevelPresenter extends TVLivingCategoryPresenter {

    public TVGameSecondLevelPresenter(TVGameSecondLevelFragment fragment) {
        super((TVBaseLivingLoadMoreFragment) fragment);
        fragment.mCategoryPresenter = mCategoryPresenter;
    }
}
