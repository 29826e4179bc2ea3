/*
 * Loads the message tips from Urls.TIPS with the given request params. On a successful reply, it
 * notifies EVENT_14 with the reply's data.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.getTipsList: asks for the message tips of a kind; handed on as event 14 (the tips,
 * not a test).
 */
public class TipsListTask implements Runnable {
    private final DataModel mModel;
    private final RequestParams mParams;

    public TipsListTask(DataModel model, RequestParams params) {
        mModel = model;
        mParams = params;
    }

    @Override
    public void run() {
        new DataLoader<Model.MessageTipData>("tips", Model.MessageTipData.class, Urls.TIPS) {
            @Override
            protected void onResult(RequestParams params, Model.MessageTipData response) {
                // A null reply, a nonzero code or null data is dropped with no event sent, so
                // listeners hear nothing on failure.
                if (response != null && response.code == 0 && response.data != null) {
                    notifyEvent(DataModel.Event.EVENT_14, response.data, false);
                }
            }
        }.load(mParams, true);
    }
}
