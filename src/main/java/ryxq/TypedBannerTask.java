/*
 * Wraps one banner load as a Runnable. Each run builds new request parameters, adds the stored
 * game id under "gameId", and passes them to a new BannerLoader with true as the second argument.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;

/**
 * DataModel.queryBanner(gameId): loads one game's banners.
 */
public class TypedBannerTask implements Runnable {
    private final DataModel mModel;
    private final String mGameId;

    public TypedBannerTask(DataModel model, String gameId) {
        mModel = model;
        mGameId = gameId;
    }

    @Override
    public void run() {
        AsyncHttpClient.RequestParams params = RequestHelper.newParams();
        params.put("gameId", mGameId);
        new BannerLoader().load(params, true);
    }
}
