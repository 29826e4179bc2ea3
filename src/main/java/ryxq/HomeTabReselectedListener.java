package ryxq;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.TVHomeActivity;
import com.duowan.kiwitv.tv.indicator.TabPageIndicator;

/**
 * A click on the home tab already shown: focus goes into its page.
 */
public class HomeTabReselectedListener implements TabPageIndicator.OnTabReselectedListener {
    private final TVHomeActivity mActivity;

    public HomeTabReselectedListener(TVHomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onTabReselected(int position) {
        View pager = mActivity.findViewById(R.id.home_vp);
        if (pager != null) {
            pager.requestFocus();
        }
    }
}
