/*
 * Passes each changed message tip value straight on to the discovery tab it was built with.
 */
package ryxq;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.discovery.Discovery;

/**
 * The discovery tab's message tips changed: it redraws.
 */
public class MessageTipsHandler extends BeanHandle<Model.MessageTipItem> {
    private final Discovery mDiscovery;

    public MessageTipsHandler(Discovery discovery) {
        mDiscovery = discovery;
    }

    @Override
    public void onPropChange(Model.MessageTipItem value) {
        mDiscovery.onMessageTips(value);
    }
}
