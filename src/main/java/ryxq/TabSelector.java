package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;

/**
 * Posted by FixedTabPageIndicator when a tab is selected: scrolls the selected tab to the middle,
 * then clears the indicator's pending selector.
 */
public class TabSelector implements Runnable {
    private final FixedTabPageIndicator mIndicator;
    private final View mTabView;

    public TabSelector(FixedTabPageIndicator indicator, View tabView) {
        mIndicator = indicator;
        mTabView = tabView;
    }

    @Override
    public void run() {
        final int scrollPos = mTabView.getLeft() - (mIndicator.getWidth() - mTabView.getWidth()) / 2;
        mIndicator.smoothScrollTo(scrollPos, 0);
        FixedTabPageIndicator.setTabSelector(mIndicator, null);
    }
}
