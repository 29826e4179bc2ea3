package ryxq;

import android.view.View;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.homepage.Homepage;

/**
 * The older home page's bottom bar: a new tab shows its page, updates the action bar and tells
 * the tabs (Event_Game.homePageChangeTab); a tab clicked again goes to the page's observers; the
 * discovery tab shows a tip while BeanAssets.discoveryTip is set.
 */
public class HomepageTabChangeListener implements com.duowan.kiwitv.homepage.tab.widget.CustomBar.TabChangeListener {
    private final Homepage mHomepage;

    public HomepageTabChangeListener(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onTabReselected(int position) {
        mHomepage.onHomePageTabClick(position);
    }

    @Override
    public void onTabChanged(View botton, int position, int oldPosition) {
        Homepage.switchFragment(mHomepage, position);
        Homepage.refreshActionBar(mHomepage, position);
        Homepage.notifyTabChanged(mHomepage, position);
        Event_Game.homePageChangeTab.send(position);
    }

    @Override
    public boolean isTipVisible(int position) {
        return position == Homepage.PagerDiscovery && BeanAssets.discoveryTip.get();
    }
}
