/*
 * Sends the chosen game id, as a string parameter, to Urls.INTERESTING_GAME through a one-off
 * DataLoader created on each run, whose onResult only logs the outcome.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.addInterestingGameId: tells the server a game the user chose as interesting; the
 * answer is only logged.
 */
public class InterestingGameTask implements Runnable {
    private static final String TAG = "InterestingGameTask";
    private final DataModel mModel;
    private final int mGameId;

    public InterestingGameTask(DataModel model, int gameId) {
        mModel = model;
        mGameId = gameId;
    }

    @Override
    public void run() {
        RequestParams params = RequestHelper.newParams();
        params.put("gameId", String.valueOf(mGameId));
        new DataLoader<Model.BaseResult>("interestingGame", Model.BaseResult.class, Urls.INTERESTING_GAME) {
            @Override
            protected void onResult(RequestParams params, Model.BaseResult response) {
                // Only a non-null response with code 0 is logged as kept; a null response or any
                // other code is logged as failed.
                KLog.info(TAG, "interesting game %d: %s", mGameId, response != null && response.code == 0 ? "kept" : "failed");
            }
        }.load(params, true);
    }
}
