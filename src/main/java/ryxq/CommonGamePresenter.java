package ryxq;

import com.duowan.kiwitv.tv.fragment.TVCommonGameFragment;

/**
 * The common games grid: the same game cards as the game category pages.
 */
public class CommonGamePresenter extends TVGameCategoryPresenter {

    public CommonGamePresenter(TVCommonGameFragment fragment) {
    }
}
