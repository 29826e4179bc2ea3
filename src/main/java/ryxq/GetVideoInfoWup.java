/*
 * Asks for one video's info by its id. The struct gets the signed-in user's id, read when
 * request() runs, and the video id in lVid.
 */
package ryxq;

import com.duowan.HUYA.GetVideoInfoReq;
import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetVideoInfo call: liveui/getVideoInfo.
 */
public class GetVideoInfoWup extends GameLiveWup<GetVideoInfoRsp> {
    private final long mVideoId;

    public GetVideoInfoWup(GameLiveWupModule module, long videoId) {
        super(module, "liveui", "getVideoInfo");
        mVideoId = videoId;
    }

    @Override
    protected GetVideoInfoReq request(Map<String, Object> v) {
        GetVideoInfoReq r = new GetVideoInfoReq();
        r.tId = WupHelper.getUserId();
        r.lVid = mVideoId;
        return r;
    }

    @Override
    protected GetVideoInfoRsp response() {
        // A fresh response object each call, so none is shared between calls.
        return new GetVideoInfoRsp();
    }
}
