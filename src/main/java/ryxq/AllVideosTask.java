/*
 * Holds a DataModel and request parameters fixed at construction, and on run passes both to
 * DataModel's load of the video show list.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;

/**
 * DataModel.getAllVideos: loads the short videos the request asks for.
 */
public class AllVideosTask implements Runnable {
    private final DataModel mModel;
    private final AsyncHttpClient.RequestParams mParams;

    public AllVideosTask(DataModel model, AsyncHttpClient.RequestParams params) {
        mModel = model;
        mParams = params;
    }

    @Override
    public void run() {
        // Delegates entirely to DataModel, with no checks on mParams here.
        DataModel.accessLoadVideoShowList(mModel, mParams);
    }
}
