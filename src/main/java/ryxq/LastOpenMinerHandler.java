package ryxq;

import com.duowan.kiwitv.discovery.Discovery;

/**
 * The time the miner entry was last opened changed: the discovery tab redraws.
 */
public class LastOpenMinerHandler extends BeanHandle<Long> {
    private final Discovery mDiscovery;

    public LastOpenMinerHandler(Discovery discovery) {
        mDiscovery = discovery;
    }

    @Override
    public void onPropChange(Long value) {
        mDiscovery.onLastOpenMiner(value);
    }
}
