package ryxq;

import com.duowan.biz.wup.GameLiveWupModule;

/**
 * GameLiveWupModule's Unsubscribe call: huyauserui/delSubscribe, with SubscribeWup's request.
 */
public class UnsubscribeWup extends SubscribeWup {
    public UnsubscribeWup(GameLiveWupModule module, long presenterUid) {
        super(module, "delSubscribe", presenterUid);
    }
}
