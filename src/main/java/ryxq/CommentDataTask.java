/*
 * Sends the video id as "vid" to the comment endpoint and passes the parsed reply's data object on
 * to DataModel listeners.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.getCommentData: asks for a video's comment page and count; handed on as event 24
 * (success, the comment page's URL and count).
 */
public class CommentDataTask implements Runnable {
    private final DataModel mModel;
    private final String mVideoId;

    public CommentDataTask(DataModel model, String videoId) {
        mModel = model;
        mVideoId = videoId;
    }

    @Override
    public void run() {
        RequestParams params = RequestHelper.newParams();
        params.put("vid", mVideoId);
        // The load is forced and no load-time key is set, so DataLoader never answers from its
        // cache and each run is a network request.
        new DataLoader<Model.PushedCommentData>("comment", Model.PushedCommentData.class, Urls.COMMENT) {
            @Override
            protected void onResult(RequestParams params, Model.PushedCommentData response) {
                // A null response means a network or parse failure. A nonzero code or missing data
                // also count as failure, and then null goes out in place of data.
                boolean success = response != null && response.code == 0 && response.data != null;
                notifyEvent(DataModel.Event.EVENT_24, success, success ? response.data : null);
            }
        }.load(params, true);
    }
}
