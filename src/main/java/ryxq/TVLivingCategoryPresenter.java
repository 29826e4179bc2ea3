/*
 * Picks one card presenter for every item of a living category grid. The constructor reads the
 * card width and height from the fragment's activity resources. It then builds a
 * LivingCategoryPresenter whose position for an item is looked up in the fragment's adapter list
 * at the moment it is asked. The public constructor also stores that presenter in the category
 * fragment.
 */
package ryxq;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVBaseLivingLoadMoreFragment;
import com.duowan.kiwitv.tv.fragment.TVLivingCategoryFragment;
import com.duowan.kiwitv.tv.present.LivingCategoryPresenter;

/**
 * The presenter of TVLivingCategoryFragment: its lives are cards of a 3-column grid, placed by their index in the
 * page's list.
 */
public class TVLivingCategoryPresenter extends GridPresenterSelector {
    protected final LivingCategoryPresenter mCategoryPresenter;

    protected TVLivingCategoryPresenter(final TVBaseLivingLoadMoreFragment fragment) {
        // The fragment must already be attached, because both the resources and the presenter's
        // context come from getActivity().
        int width = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.tv_grid_card_width);
        int height = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.tv_grid_card_height);
        mCategoryPresenter = new LivingCategoryPresenter(fragment.getActivity(), width, height) {
            @Override
            public int getPosition(Object item) {
                // indexOf matches by equals, so a duplicate item gets its first index and an item
                // not in the list gets -1.
                return fragment.getArrayAdapterList().indexOf(item);
            }
        };
    }

    public TVLivingCategoryPresenter(TVLivingCategoryFragment fragment) {
        this((TVBaseLivingLoadMoreFragment) fragment);
        // This runs after this(...) has built mCategoryPresenter, so the fragment receives the
        // presenter this selector returns.
        fragment.mCategoryPresenter = mCategoryPresenter;
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        return mCategoryPresenter;
    }
}
