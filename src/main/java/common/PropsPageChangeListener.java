/*
 * Moves the props pager's dot indicator to each newly selected page index.
 */
package common;

import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsPager;

/**
 * The props pager's dots follow its page.
 */
public class PropsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PropsPager mPager;

    public PropsPageChangeListener(PropsPager pager) {
        mPager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection is handled; the scroll and state callbacks keep their empty defaults.
        PropsPager.getDotMark(mPager).setCurrentIndex(position);
    }
}
