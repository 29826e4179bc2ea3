/*
 * Wraps a reload of the short video list as a Runnable, so the reload can be queued and run later.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;

/**
 * DataModel.refreshVideoList: loads the short video list again from its start.
 */
public class VideoListTask implements Runnable {
    private final DataModel mModel;
    private final AsyncHttpClient.RequestParams mParams;

    public VideoListTask(DataModel model, AsyncHttpClient.RequestParams params) {
        mModel = model;
        mParams = params;
    }

    @Override
    public void run() {
        // The offset "0" restarts paging at the first page; with no params from the caller, a
        // fresh set from RequestHelper is used, so the load always gets non-null params.
        DataModel.accessLoadWithOffset(mModel, "videoshowlist", "0", mParams == null ? RequestHelper.newParams() : mParams);
    }
}
