package ryxq;

import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;

/**
 * A pager adapter that supplies each tab's whole view.
 */
public interface DrawablePagerAdapter {
    FixedTabPageIndicator.TabView getTabView(int index);

    int getCount();
}
