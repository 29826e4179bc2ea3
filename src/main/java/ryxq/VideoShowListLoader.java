package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * A page of short videos (by category, anchor or order): handed on as event 17 (the page, the
 * offset asked for, the next one and whether there are more).
 */
public class VideoShowListLoader extends DataLoader<Model.VideoShowItemData> {

    public VideoShowListLoader() {
        super("videoshowlist", Model.VideoShowItemData.class, Urls.VIDEO_LIST);
    }

    @Override
    protected void onResult(RequestParams params, Model.VideoShowItemData response) {
        Model.VideoShowDataResult result = new Model.VideoShowDataResult();
        result.success = response != null && response.code == 0 && response.data != null;
        result.curOffset = params.get("offset");
        if (result.success) {
            Model.VideoShowData data = response.data;
            result.videoShowData = data;
            result.offset = String.valueOf(data.pageNum + 1);
            result.increasable = (data.pageNum + 1) * data.pageSize < data.totalnum;
        }
        notifyEvent(DataModel.Event.EVENT_17, result);
    }
}
