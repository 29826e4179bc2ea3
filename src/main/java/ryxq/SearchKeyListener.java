package ryxq;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The hot-live tab's search box: the enter key searches as the search button does.
 */
public class SearchKeyListener implements View.OnKeyListener {
    private final HotLive mLive;

    public SearchKeyListener(HotLive live) {
        mLive = live;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            HotLive.requestSearch(mLive, HotLive.getSearchEdit(mLive).getText().toString(), true);
        }
        return true;
    }
}
