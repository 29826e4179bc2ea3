package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery entries, group by group: one list with a blank entry (no type) between two
 * groups, handed on as event 11; empty when the load fails.
 */
public class DiscoveryLoader extends DataLoader<Model.DiscoveryInfoData> {

    public DiscoveryLoader() {
        super("discovery", Model.DiscoveryInfoData.class, Urls.DISCOVERY);
    }

    @Override
    protected void onResult(RequestParams params, Model.DiscoveryInfoData response) {
        List<Object> items = new ArrayList<Object>();
        if (response != null && response.code == 0 && response.data != null) {
            for (List<Model.DiscoveryInfo> group : response.data) {
                if (group == null || group.isEmpty()) {
                    continue;
                }
                if (!items.isEmpty()) {
                    items.add(new Model.DiscoveryInfo());
                }
                items.addAll(group);
            }
        }
        notifyEvent(DataModel.Event.EVENT_11, items);
    }
}
