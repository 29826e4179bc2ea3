/*
 * Asks for the recommended video feed.
 */
package ryxq;

import com.duowan.HUYA.GetRecommendedVideoFeedReq;
import com.duowan.HUYA.GetRecommendedVideoFeedRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetRecommendedVideoFeed call: mobileui/getRecommendedVideoFeed.
 */
public class GetRecommendedVideoFeedWup extends GameLiveWup<GetRecommendedVideoFeedRsp> {
    public GetRecommendedVideoFeedWup(GameLiveWupModule module) {
        super(module, "mobileui", "getRecommendedVideoFeed");
    }

    @Override
    protected GetRecommendedVideoFeedReq request(Map<String, Object> v) {
        GetRecommendedVideoFeedReq r = new GetRecommendedVideoFeedReq();
        // Only the user id is set; it is read when request() runs, not when the object is built.
        r.userId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected GetRecommendedVideoFeedRsp response() {
        return new GetRecommendedVideoFeedRsp();
    }
}
