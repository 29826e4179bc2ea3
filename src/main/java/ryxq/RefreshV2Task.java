/*
 * Defers an offset load: the model, data kind, offset and request parameters are captured when the
 * task is built and passed unchanged to DataModel.accessLoadWithOffset whenever the runnable is
 * run.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;

/**
 * DataModel.refreshV2: loads one kind of data from an offset.
 */
public class RefreshV2Task implements Runnable {
    private final DataModel mModel;
    private final String mType;
    private final String mOffset;
    private final AsyncHttpClient.RequestParams mParams;

    public RefreshV2Task(DataModel model, String type, String offset, AsyncHttpClient.RequestParams params) {
        mModel = model;
        mType = type;
        mOffset = offset;
        mParams = params;
    }

    @Override
    public void run() {
        // Only the reference to the params object is held, so changes made to it after
        // construction are seen by this call.
        DataModel.accessLoadWithOffset(mModel, mType, mOffset, mParams);
    }
}
