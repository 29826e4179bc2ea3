package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The home banners: handed on as event 20 (success, the banners); a game's banners (a "gameId"
 * in the request) go as event 33 (success, the banners, the game id).
 */
public class BannerLoader extends DataLoader<Model.Banner> {

    public BannerLoader() {
        super("banner", Model.Banner.class, Urls.BANNER);
    }

    @Override
    protected void onResult(RequestParams params, Model.Banner response) {
        boolean success = response != null && response.code == 0;
        String gameId = params.get("gameId");
        if (gameId == null) {
            notifyEvent(DataModel.Event.EVENT_20, success, response);
        } else {
            notifyEvent(DataModel.Event.EVENT_33, success, response, gameId);
        }
    }
}
