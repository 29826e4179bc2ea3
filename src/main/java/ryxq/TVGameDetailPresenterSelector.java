package ryxq;

import com.duowan.kiwitv.tv.fragment.TVGameDetailFragment;

/**
 * The game detail page's items: the game's lives, one card each.
 */
public class TVGameDetailPresenterSelector extends GridPresenterSelector {
    private final TVHotLivePresenter mLivePresenter = new TVHotLivePresenter();

    public TVGameDetailPresenterSelector(TVGameDetailFragment fragment) {
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        return mLivePresenter;
    }
}
