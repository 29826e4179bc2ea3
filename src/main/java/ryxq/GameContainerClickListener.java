package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The open game list's backdrop, picked: the list closes.
 */
public class GameContainerClickListener implements View.OnClickListener {
    private final HotLive mLive;

    public GameContainerClickListener(HotLive live) {
        mLive = live;
    }

    @Override
    public void onClick(View v) {
        HotLive.requestToggleGameList(mLive);
    }
}
