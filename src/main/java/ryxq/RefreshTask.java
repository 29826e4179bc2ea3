package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;

/**
 * DataModel.refresh: loads one kind of data (a page of it, or with the caller's request).
 */
public class RefreshTask implements Runnable {
    private final DataModel mModel;
    private final String mType;
    private final int mPage;
    private final AsyncHttpClient.RequestParams mParams;

    public RefreshTask(DataModel model, String type, int page, AsyncHttpClient.RequestParams params) {
        mModel = model;
        mType = type;
        mPage = page;
        mParams = params;
    }

    @Override
    public void run() {
        DataModel.accessDownloadByType(mModel, mType, mPage, mParams);
    }
}
