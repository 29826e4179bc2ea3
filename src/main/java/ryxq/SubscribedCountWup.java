package ryxq;

import com.duowan.biz.wup.GameLiveWupModule;

/**
 * GameLiveWupModule's SubscribedCount call: the same liveui/getSubscribeStatus request as SubscribeStatus.
 */
public class SubscribedCountWup extends SubscribeStatusWup {
    public SubscribedCountWup(GameLiveWupModule module, long presenterUid) {
        super(module, presenterUid);
    }
}
