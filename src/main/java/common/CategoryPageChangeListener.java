/*
 * On each page selection in the category pager, looks up the game type at that position in the
 * fragment's list and reports a page view named with the type's name.
 */
package common;

import android.support.v4.view.ViewPager;

import com.duowan.biz.game.model.GameType;
import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;

import java.util.List;

import ryxq.PageViewReporter;

/**
 * Reports each game type page shown in the category area, as the fragment reports its first.
 */
public class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    private final GameContainerFragment mFragment;

    public CategoryPageChangeListener(GameContainerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        List<GameType> types = GameContainerFragment.getGameTypes(mFragment);
        // Reports nothing when there is no list yet or the position is past its end; otherwise the
        // type's name is appended to "pageview_".
        if (types != null && position < types.size()) {
            PageViewReporter.report("PageView/CategoryPage/RecommendClass", "pageview_" + types.get(position).name);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
