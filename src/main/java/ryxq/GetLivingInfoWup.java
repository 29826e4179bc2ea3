/*
 * Asks for a presenter's living info in a channel. The struct gets the signed-in user's id, read
 * when request() runs, and the presenter uid given at construction; nothing goes into v.
 */
package ryxq;

import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetLivingInfo call: liveui/getLivingInfo.
 */
public class GetLivingInfoWup extends GameLiveWup<GetLivingInfoRsp> {
    private final long mPresenterUid;
    private final long mChannelId;

    public GetLivingInfoWup(GameLiveWupModule module, long presenterUid, long channelId) {
        super(module, "liveui", "getLivingInfo");
        mPresenterUid = presenterUid;
        mChannelId = channelId;
    }

    @Override
    protected GetLivingInfoReq request(Map<String, Object> v) {
        GetLivingInfoReq r = new GetLivingInfoReq();
        r.tId = WupHelper.getUserId();
        r.lPresenterUid = mPresenterUid;
        // The channel id is carried in the struct's lTopSid field.
        r.lTopSid = mChannelId;
        return r;
    }

    @Override
    protected GetLivingInfoRsp response() {
        return new GetLivingInfoRsp();
    }
}
