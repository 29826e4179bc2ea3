package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The hot-live tab's "more" button: opens or closes the game list.
 */
public class MoreBtnClickListener implements View.OnClickListener {
    private final HotLive mLive;

    public MoreBtnClickListener(HotLive live) {
        mLive = live;
    }

    @Override
    public void onClick(View v) {
        HotLive.requestToggleGameList(mLive);
    }
}
