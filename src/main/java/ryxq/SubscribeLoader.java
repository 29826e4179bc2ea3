package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * Subscribes to (or unsubscribes from) a short video's anchor: handed on as event 23 (success,
 * the answer).
 */
public class SubscribeLoader extends DataLoader<Model.VideoShowSubscribeResult> {

    public SubscribeLoader() {
        super("videoSubscribe", Model.VideoShowSubscribeResult.class, Urls.VIDEO_SUBSCRIBE);
    }

    public void submit(RequestParams params, boolean force) {
        load(params, force);
    }

    @Override
    protected void onResult(RequestParams params, Model.VideoShowSubscribeResult response) {
        notifyEvent(DataModel.Event.EVENT_23, response != null && response.code == 0, response);
    }
}
