/*
 * Loads the recommended search words through DataLoader and passes a good answer on as event 29.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The recommended search words, handed on as event 29.
 */
public class SearchRecommendLoader extends DataLoader<Model.SearchRecommend> {

    public SearchRecommendLoader() {
        super("searchRecommend", Model.SearchRecommend.class, Urls.SEARCH_RECOMMEND);
    }

    @Override
    protected void onResult(RequestParams params, Model.SearchRecommend response) {
        // A null answer or a nonzero code sends no event at all.
        if (response != null && response.code == 0) {
            notifyEvent(DataModel.Event.EVENT_29, response);
        }
    }
}
