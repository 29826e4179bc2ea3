package ryxq;

import com.duowan.kiwitv.discovery.Discovery;

/**
 * The unread message count changed: the discovery tab redraws.
 */
public class UnreadMessagesHandler extends BeanHandle<Integer> {
    private final Discovery mDiscovery;

    public UnreadMessagesHandler(Discovery discovery) {
        mDiscovery = discovery;
    }

    @Override
    public void onPropChange(Integer value) {
        mDiscovery.unreadMessages(value);
    }
}
