package ryxq;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVGameSecondLevelFragment;
import com.duowan.kiwitv.tv.present.LivingCategoryPresenter;

/**
 * The presenter of TVGameSecondLevelFragment: its lives are cards of a 4-column grid, placed by their index in the
 * page's list.
 */
public class TVGameSecondLevelPresenter extends GridPresenterSelector {
    private final TVGameSecondLevelFragment mFragment;

    public TVGameSecondLevelPresenter(final TVGameSecondLevelFragment fragment) {
        mFragment = fragment;
        int width = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.tv_grid_card_width);
        int height = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.tv_grid_card_height);
        fragment.mCategoryPresenter = new LivingCategoryPresenter(fragment.getActivity(), width, height) {
            @Override
            public int getPosition(Object item) {
                return fragment.getArrayAdapterList().indexOf(item);
            }
        };
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        return mFragment.mCategoryPresenter;
    }
}
