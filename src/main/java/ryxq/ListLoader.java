package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of one type (subscriptions, informs, categories, a game's lives, ...): the request
 * names the list, and the page's items go to DataModel's listeners as a DataResult (event 12)
 * whose code is the page asked for.
 */
public class ListLoader<T> extends DataLoader<Model.Data<T>> {

    @SuppressWarnings("unchecked")
    public ListLoader(String type, Class<? extends Model.Data<T>> cls, String url) {
        super(type, (Class<Model.Data<T>>) cls, url);
    }

    @Override
    public void load(RequestParams params, boolean force) {
        RequestParams request = params == null ? RequestHelper.newParams() : params;
        if (request.get("list") == null) {
            request.put("list", mType);
        }
        super.load(request, force);
    }

    @Override
    protected void onResult(RequestParams params, Model.Data<T> response) {
        int page = Math.max(intParam(params, "page", 0), 0);
        boolean success = response != null && response.code == 0;
        DataModel.DataResult<T> result = DataModel.DataResult.of(mType, page, success);
        result.items = success && response.data != null ? response.data : new ArrayList<T>();
        onItems(result.items);
        result.total = result.items.size();
        result.hasMore = success && (response.pageSize > 0 ? result.items.size() >= response.pageSize : !result.items.isEmpty());
        notifyEvent(DataModel.Event.DATA_RESULT, result);
    }

    /** A hook for a list whose items need the request's context. */
    protected void onItems(List<T> items) {
    }
}
