/*
 * When run, builds request parameters with the anchor's uid and starts a one-off DataLoader
 * against Urls.LIVE_INFO, whose onResult turns the reply into the event.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.queryLive: asks for an anchor's live as it is now; handed on as event 18 (the live,
 * or null).
 */
public class QueryLiveTask implements Runnable {
    private final DataModel mModel;
    private final int mUid;

    public QueryLiveTask(DataModel model, int uid) {
        mModel = model;
        mUid = uid;
    }

    @Override
    public void run() {
        RequestParams params = RequestHelper.newParams();
        // The uid is sent as a decimal string under liveUid.
        params.put("liveUid", String.valueOf(mUid));
        new DataLoader<Model.LiveData>("liveInfo", Model.LiveData.class, Urls.LIVE_INFO) {
            @Override
            protected void onResult(RequestParams params, Model.LiveData response) {
                // The live info goes out only when a response exists and its code is 0; a missing
                // response or any other code sends null, so listeners must handle null.
                notifyEvent(DataModel.Event.EVENT_18, response != null && response.code == 0 ? response.info : null);
            }
        }.load(params, true);
    }
}
