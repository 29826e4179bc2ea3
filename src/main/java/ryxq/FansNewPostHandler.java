package ryxq;

import com.duowan.kiwitv.discovery.Discovery;

/**
 * A new post in the fans group: the discovery tab redraws.
 */
public class FansNewPostHandler extends BeanHandle<Boolean> {
    private final Discovery mDiscovery;

    public FansNewPostHandler(Discovery discovery) {
        mDiscovery = discovery;
    }

    @Override
    public void onPropChange(Boolean value) {
        mDiscovery.onFansNewPost(value);
    }
}
