/*
 * Writes a debug log line, tagged with the fragment, whenever the banner indicator selects a tab.
 */
package ryxq;

import com.duowan.kiwitv.tv.fragment.TVBannerFragment;
import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;

/**
 * Logs the banner tab that became selected.
 */
public class TabSelectedListener implements FixedTabPageIndicator.OnTabSelectedListener {
    private final TVBannerFragment mFragment;

    public TabSelectedListener(TVBannerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onTabSelected(int dataPos, int position, boolean fromUser) {
        // Only dataPos and fromUser are logged; position is not used.
        Logger.debug(mFragment, "banner tab selected: " + dataPos + ", user: " + fromUser);
    }
}
