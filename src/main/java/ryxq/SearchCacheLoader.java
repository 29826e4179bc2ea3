/*
 * Turns the search cache reply into a word list without duplicates. For each entry it takes the
 * anchor nick and then the live name, keeping reply order.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The words a search can complete to (the lives' anchors and titles), handed on as event 13.
 */
public class SearchCacheLoader extends DataLoader<Model.SearchDataCache> {

    public SearchCacheLoader() {
        super("searchCache", Model.SearchDataCache.class, Urls.SEARCH_CACHE);
    }

    @Override
    protected void onResult(RequestParams params, Model.SearchDataCache response) {
        // A null reply, a nonzero code or missing data ends here without any event, so listeners
        // keep their earlier words.
        if (response == null || response.code != 0 || response.data == null) {
            return;
        }
        List<String> words = new ArrayList<String>();
        for (Model.CacheInfo info : response.data) {
            // Null names are skipped and a word already present is not added again. Example:
            // entries (A,B) and (B,C) give [A,B,C].
            if (info.liveNick != null && !words.contains(info.liveNick)) {
                words.add(info.liveNick);
            }
            if (info.liveName != null && !words.contains(info.liveName)) {
                words.add(info.liveName);
            }
        }
        notifyEvent(DataModel.Event.EVENT_13, words);
    }
}
