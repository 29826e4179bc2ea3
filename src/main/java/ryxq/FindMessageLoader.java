package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.Model;

/**
 * Whether the discovery tab has news (its red dot and tips), kept in BeanAssets.minerData.
 */
public class FindMessageLoader extends DataLoader<Model.MinerData> {

    public FindMessageLoader() {
        super("findMessage", Model.MinerData.class, Urls.FIND_MESSAGE);
    }

    @Override
    protected void onResult(RequestParams params, Model.MinerData response) {
        if (response != null && response.code == 0) {
            response.lastGotData = System.currentTimeMillis();
            BeanAssets.minerData.set(response);
        }
    }
}
