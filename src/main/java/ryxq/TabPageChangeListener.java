/*
 * Reacts to pages selected in the message tab's pager; the scroll callbacks do nothing. Each
 * selection is first reported through MessageTab. If the live list page was chosen, the list is
 * asked to refresh. Then MessageTabSelected is sent with the position.
 */
package ryxq;

import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.messagetab.MessageTab;
import com.duowan.kiwitv.channelpage.supernatant.livelist.LiveList;

/**
 * The message tab's pages: a selected page is reported and announced (MessageTabSelected); the
 * live list refreshes when its page comes up.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MessageTab mTab;

    public TabPageChangeListener(MessageTab tab) {
        mTab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MessageTab.reportPageSelected(mTab, position);
        if (MessageTab.KLiveListPage == position) {
            LiveList liveList = MessageTab.getLiveListOf(mTab);
            // The live list may not exist yet, and then no refresh happens; refreshIfNeed itself
            // decides whether to reload.
            if (null != liveList) {
                liveList.refreshIfNeed();
            }
        }
        // This is sent for every page, after the report and any refresh.
        Event_Axn.MessageTabSelected.send(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
