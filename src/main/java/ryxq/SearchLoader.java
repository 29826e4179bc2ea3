package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.biz.kiwi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A search by keyword: the server answers the kinds the filter asks for (anchors, games, short
 * videos, lives). Each kind found becomes a title and the list of its items; a kind whose filter
 * limit the list reaches has more. Handed on as event 4 (success, keyword, items, filter).
 */
public class SearchLoader extends DataLoader<Model.SearchData> {
    private DataModel.SearchFilter mFilter;

    public SearchLoader() {
        super("search", Model.SearchData.class, Urls.SEARCH);
    }

    public void setFilter(DataModel.SearchFilter filter) {
        mFilter = filter;
    }

    @Override
    protected void onResult(RequestParams params, Model.SearchData response) {
        boolean success = response != null && response.code == 0;
        List<Object> items = new ArrayList<Object>();
        if (success && response.data != null) {
            add(items, "anchor", R.string.data_search_anchor, response.data.anchor);
            add(items, "gameCatalog", R.string.data_search_game, response.data.gameCatalog);
            add(items, "svideo", R.string.data_search_svideo, response.data.svideo);
            add(items, "live", R.string.data_search_live, response.data.live);
        }
        notifyEvent(DataModel.Event.EVENT_4, success, params.get("keyword"), items, mFilter);
    }

    private void add(List<Object> items, String kind, int titleRes, List<?> found) {
        if (found == null || found.isEmpty()) {
            return;
        }
        int limit = limit(kind);
        Model.SearchTitle title = new Model.SearchTitle();
        title.resId = titleRes;
        title.hasMore = limit > 0 && found.size() >= limit;
        items.add(title);
        items.add(new ArrayList<Object>(limit > 0 && found.size() > limit ? found.subList(0, limit) : found));
    }

    /** The filter's limit for a kind; -1 (all) without a filter or a limit for that kind. */
    private int limit(String kind) {
        if (mFilter == null) {
            return -1;
        }
        try {
            return mFilter.get(kind);
        } catch (NullPointerException e) {
            // SearchFilter.get unboxes a missing kind
            return -1;
        }
    }
}
