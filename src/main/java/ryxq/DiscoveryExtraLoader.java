package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.Model;

/**
 * The discovery page's extras (the fans group's top post, the top short videos), kept in
 * BeanAssets.discoveryExtra for the screens bound to it.
 */
public class DiscoveryExtraLoader extends DataLoader<Model.DiscoveryRespance> {

    public DiscoveryExtraLoader() {
        super("discovery_extra", Model.DiscoveryRespance.class, Urls.DISCOVERY_EXTRA);
    }

    @Override
    protected void onResult(RequestParams params, Model.DiscoveryRespance response) {
        if (response != null && response.code == 0 && response.data != null) {
            BeanAssets.discoveryExtra.set(response);
        }
    }
}
