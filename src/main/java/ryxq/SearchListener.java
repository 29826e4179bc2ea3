package ryxq;

import com.duowan.kiwitv.simpleactivity.Search;
import com.duowan.kiwitv.ui.widget.SearchWidget;

/**
 * A search box's listener, handing each search on to its owner: the search screen, or an owner
 * that is a Host.
 */
public class SearchListener implements SearchWidget.OnSearchListener {
    /** What a screen does with a search. */
    public interface Host {
        void onSearch(String text, int searchType);

        void onSearchCleared();
    }

    private final Object mOwner;

    public SearchListener(Object owner) {
        mOwner = owner;
    }

    @Override
    public void onSearch(String text, int searchType) {
        if (mOwner instanceof Search) {
            Search.performSearch((Search) mOwner, text, searchType);
        } else if (mOwner instanceof Host) {
            ((Host) mOwner).onSearch(text, searchType);
        }
    }

    @Override
    public void onSearchCleared() {
        if (mOwner instanceof Search) {
            Search.showSearchHistory((Search) mOwner);
        } else if (mOwner instanceof Host) {
            ((Host) mOwner).onSearchCleared();
        }
    }
}
