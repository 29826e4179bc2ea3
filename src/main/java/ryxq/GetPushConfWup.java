/*
 * Asks for the push settings. The call takes no parameters of its own, and the user id is read
 * when request() runs rather than at construction, so a later sign-in is picked up.
 */
package ryxq;

import com.duowan.HUYA.GetPushConfReq;
import com.duowan.HUYA.GetPushConfRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetPushConf call: mobileui/getPushConf.
 */
public class GetPushConfWup extends GameLiveWup<GetPushConfRsp> {
    public GetPushConfWup(GameLiveWupModule module) {
        super(module, "mobileui", "getPushConf");
    }

    @Override
    protected GetPushConfReq request(Map<String, Object> v) {
        GetPushConfReq r = new GetPushConfReq();
        r.userId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected GetPushConfRsp response() {
        return new GetPushConfRsp();
    }
}
