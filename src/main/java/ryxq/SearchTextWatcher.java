package ryxq;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The hot-live tab's search box: the search button is on only while there is text.
 */
public class SearchTextWatcher implements TextWatcher {
    private final HotLive mLive;

    public SearchTextWatcher(HotLive live) {
        mLive = live;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        HotLive.getSearchBtn(mLive).setEnabled(s.length() > 0);
    }
}
