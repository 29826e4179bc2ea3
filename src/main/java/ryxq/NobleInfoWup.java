/*
 * Describes the liveui/getNobleInfo call, whose request carries only the current user's id.
 */
package ryxq;

import com.duowan.HUYA.NobleInfoReq;
import com.duowan.HUYA.NobleInfoRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's NobleInfo call: liveui/getNobleInfo.
 */
public class NobleInfoWup extends GameLiveWup<NobleInfoRsp> {
    public NobleInfoWup(GameLiveWupModule module) {
        super(module, "liveui", "getNobleInfo");
    }

    @Override
    protected NobleInfoReq request(Map<String, Object> v) {
        NobleInfoReq r = new NobleInfoReq();
        r.userId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected NobleInfoRsp response() {
        return new NobleInfoRsp();
    }
}
