package ryxq;

/**
 * A search box's listener, handing each search on to its owner when the owner is a Host.
 * (The search widget that takes it, kiwitv.ui.widget.SearchWidget, is not built yet; when it
 * is, this class implements its OnSearchListener.)
 */
public class SearchListener {
    /** What a screen does with a search. */
    public interface Host {
        void onSearch(String text, int searchType);

        void onSearchCleared();
    }

    private final Object mOwner;

    public SearchListener(Object owner) {
        mOwner = owner;
    }

    public void onSearch(String text, int searchType) {
        if (mOwner instanceof Host) {
            ((Host) mOwner).onSearch(text, searchType);
        }
    }

    public void onSearchCleared() {
        if (mOwner instanceof Host) {
            ((Host) mOwner).onSearchCleared();
        }
    }
}
