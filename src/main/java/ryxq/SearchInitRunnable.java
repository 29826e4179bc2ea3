package ryxq;

import com.duowan.kiwitv.simpleactivity.Search;

/**
 * The search screen's start, after its caches are asked for: the search history is shown
 * (on the screen's thread).
 */
public class SearchInitRunnable implements Runnable {
    private final Search mSearch;

    public SearchInitRunnable(Search search) {
        mSearch = search;
    }

    @Override
    public void run() {
        mSearch.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mSearch.isFinishing()) {
                    Search.showSearchHistory(mSearch);
                }
            }
        });
    }
}
