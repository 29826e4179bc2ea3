package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.Model;

/**
 * A report that a short video was played; the answer is only logged.
 */
public class PlayEventLoader extends DataLoader<Model.BaseResult> {
    private static final String TAG = "PlayEventLoader";

    public PlayEventLoader() {
        super("playEvent", Model.BaseResult.class, Urls.PLAY_EVENT);
    }

    @Override
    protected void onResult(RequestParams params, Model.BaseResult response) {
        KLog.info(TAG, "play event %s: %s", params.get("vid"), response != null && response.code == 0 ? "sent" : "failed");
    }
}
