/*
 * Turns the category request's answer into a single event for DataLoader's listeners, carrying a
 * success flag and the categories.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The short videos' categories: handed on as event 22 (success, the categories).
 */
public class VideoCategoryLoader extends DataLoader<Model.VideoShowCategoryResult> {

    public VideoCategoryLoader() {
        super("videoCategory", Model.VideoShowCategoryResult.class, Urls.VIDEO_CATEGORY);
    }

    @Override
    protected void onResult(RequestParams params, Model.VideoShowCategoryResult response) {
        // A null answer, a nonzero code or missing data each count as failure; on failure null is
        // passed instead of the data, so a listener gets data only together with a true flag.
        boolean success = response != null && response.code == 0 && response.data != null;
        notifyEvent(DataModel.Event.EVENT_22, success, success ? response.data : null);
    }
}
