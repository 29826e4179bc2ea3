package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.getCommentCount: asks a comment page (its URL as the comment data gave it) for its
 * count; handed on as event 25 (success, the count).
 */
public class CommentCountTask implements Runnable {
    private final DataModel mModel;
    private final String mUrl;
    private final RequestParams mParams;

    public CommentCountTask(DataModel model, String url, RequestParams params) {
        mModel = model;
        mUrl = url;
        mParams = params;
    }

    @Override
    public void run() {
        new DataLoader<Model.CommentItemData>("commentCount", Model.CommentItemData.class, mUrl) {
            @Override
            protected void onResult(RequestParams params, Model.CommentItemData response) {
                boolean success = response != null && response.code == 0 && response.data != null;
                notifyEvent(DataModel.Event.EVENT_25, success, success ? response.data.count : null);
            }
        }.load(mParams, true);
    }
}
