package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The hot-live tab's search button: a game of the typed name is selected, else the list filtered.
 */
public class SearchBtnClickListener implements View.OnClickListener {
    private final HotLive mLive;

    public SearchBtnClickListener(HotLive live) {
        mLive = live;
    }

    @Override
    public void onClick(View v) {
        HotLive.requestSearch(mLive, HotLive.getSearchEdit(mLive).getText().toString(), true);
    }
}
