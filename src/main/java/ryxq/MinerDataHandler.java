package ryxq;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.discovery.Discovery;

/**
 * The discovery tab's news (red dot, tips) changed: it redraws.
 */
public class MinerDataHandler extends BeanHandle<Model.MinerData> {
    private final Discovery mDiscovery;

    public MinerDataHandler(Discovery discovery) {
        mDiscovery = discovery;
    }

    @Override
    public void onPropChange(Model.MinerData value) {
        mDiscovery.onMinerData(value);
    }
}
