package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The recommended lives, hot lives and matches of the current game, handed on as event 2
 * (success, the recommendation).
 */
public class RecommendLoader extends DataLoader<Model.RecommendData> {

    public RecommendLoader() {
        super("recommend", Model.RecommendData.class, Urls.RECOMMEND);
    }

    @Override
    protected void onResult(RequestParams params, Model.RecommendData response) {
        boolean success = response != null && response.code == 0 && response.data != null;
        notifyEvent(DataModel.Event.EVENT_2, success, success ? response.data : null);
    }
}
