package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * One short video's details with its definitions: handed on as event 19 (success, the details).
 */
public class VideoDetailLoader extends DataLoader<Model.VideoShowDetailResult> {

    public VideoDetailLoader() {
        super("videoDetail", Model.VideoShowDetailResult.class, Urls.VIDEO_DETAIL);
    }

    @Override
    protected void onResult(RequestParams params, Model.VideoShowDetailResult response) {
        boolean success = response != null && response.code == 0 && response.data != null;
        notifyEvent(DataModel.Event.EVENT_19, success, success ? response.data : null);
    }
}
