/*
 * Names the mobileui servant and its getMActivityInfo function for GameLiveWupModule. It pairs
 * them with a request carrying the current user id and an empty response to be filled.
 */
package ryxq;

import com.duowan.HUYA.MGetActivityInfoReq;
import com.duowan.HUYA.MGetActivityInfoRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MGetActivityInfo call: mobileui/getMActivityInfo.
 */
public class MGetActivityInfoWup extends GameLiveWup<MGetActivityInfoRsp> {
    public MGetActivityInfoWup(GameLiveWupModule module) {
        super(module, "mobileui", "getMActivityInfo");
    }

    @Override
    protected MGetActivityInfoReq request(Map<String, Object> v) {
        MGetActivityInfoReq r = new MGetActivityInfoReq();
        // Only the user id is set; every other request field keeps its default.
        r.tId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected MGetActivityInfoRsp response() {
        return new MGetActivityInfoRsp();
    }
}
