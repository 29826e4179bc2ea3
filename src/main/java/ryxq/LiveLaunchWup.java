/*
 * Builds GameLiveWupModule's LiveLaunch request and supplies a new LiveLaunchRsp for each answer.
 */
package ryxq;

import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's LiveLaunch call: launch/doLaunch.
 */
public class LiveLaunchWup extends GameLiveWup<LiveLaunchRsp> {
    public LiveLaunchWup(GameLiveWupModule module) {
        super(module, "launch", "doLaunch");
    }

    @Override
    protected LiveLaunchReq request(Map<String, Object> v) {
        // The value map is not read: the request carries only the user id and bSupportDomain set
        // to true.
        LiveLaunchReq r = new LiveLaunchReq();
        r.tId = WupHelper.getUserId();
        r.bSupportDomain = true;
        return r;
    }

    @Override
    protected LiveLaunchRsp response() {
        return new LiveLaunchRsp();
    }
}
