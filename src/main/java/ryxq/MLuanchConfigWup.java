/*
 * Builds the mobileui/getMLuanchConfig call, which has no settings of its own: each request holds
 * only the current user id, read when request runs rather than at construction, and response
 * supplies an empty response object of the matching type.
 */
package ryxq;

import com.duowan.HUYA.MLuanchConfigReq;
import com.duowan.HUYA.MLuanchConfigRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MLuanchConfig call: mobileui/getMLuanchConfig.
 */
public class MLuanchConfigWup extends GameLiveWup<MLuanchConfigRsp> {
    public MLuanchConfigWup(GameLiveWupModule module) {
        super(module, "mobileui", "getMLuanchConfig");
    }

    @Override
    protected MLuanchConfigReq request(Map<String, Object> v) {
        MLuanchConfigReq r = new MLuanchConfigReq();
        r.tId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected MLuanchConfigRsp response() {
        return new MLuanchConfigRsp();
    }
}
