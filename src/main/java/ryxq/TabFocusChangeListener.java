package ryxq;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;

/**
 * Focus of a view tab of FixedTabPageIndicator: a focused tab turns its page, and the indicator's
 * focus listener hears of every change.
 */
public class TabFocusChangeListener implements View.OnFocusChangeListener {
    private final FixedTabPageIndicator mIndicator;

    public TabFocusChangeListener(FixedTabPageIndicator indicator) {
        mIndicator = indicator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof FixedTabPageIndicator.TabView) {
            ViewPager pager = FixedTabPageIndicator.getViewPager(mIndicator);
            if (pager != null) {
                pager.setCurrentItem(((FixedTabPageIndicator.TabView) v).getIndex());
            }
        }
        FixedTabPageIndicator.OnTabFocusChangeListener listener = FixedTabPageIndicator.getOnTabFocusChangeListener(mIndicator);
        if (listener != null) {
            listener.onTabFocusChanged(v, hasFocus);
        }
    }
}
