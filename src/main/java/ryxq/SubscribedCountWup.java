package ryxq;

import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's SubscribedCount call: liveui/getSubscribeStatus.
 */
public class SubscribedCountWup extends GameLiveWup<SubscribeStatusResp> {
    private final long mPresenterUid;

    public SubscribedCountWup(GameLiveWupModule module, long presenterUid) {
        super(module, "liveui", "getSubscribeStatus");
        mPresenterUid = presenterUid;
    }

    @Override
    protected SubscribeStatusReq request(Map<String, Object> v) {
        SubscribeStatusReq r = new SubscribeStatusReq();
        r.tId = WupHelper.getUserId();
        r.tFrom = subscriber(r.tId.lUid);
        r.tTo = activity(mPresenterUid);
        return r;
    }

    @Override
    protected SubscribeStatusResp response() {
        return new SubscribeStatusResp();
    }
}
