/*
 * Runs a one-off DataLoader against the feedback URL with the given parameters and turns its
 * result into the model's event 34.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.sendFeedback: sends the user's feedback; handed on as event 34 (success, the
 * server's message).
 */
public class FeedbackTask implements Runnable {
    private final DataModel mModel;
    private final RequestParams mParams;

    public FeedbackTask(DataModel model, RequestParams params) {
        mModel = model;
        mParams = params;
    }

    @Override
    public void run() {
        new DataLoader<Model.BaseResult>("feedback", Model.BaseResult.class, Urls.FEEDBACK) {
            @Override
            protected void onResult(RequestParams params, Model.BaseResult response) {
                // Success needs a response with code 0; a null response counts as failure and also
                // sends a null message.
                notifyEvent(DataModel.Event.EVENT_34, response != null && response.code == 0,
                        response != null ? response.message : null);
            }
        }.load(mParams, true);
    }
}
