/*
 * Holds a stream's url, name, cdn type and presenter uid from construction. request() places the
 * url and the stream name in the request struct. The cdn type and presenter uid go into the map v
 * under the keys iCdnType and lPresenterUid, not into the struct.
 */
package ryxq;

import com.duowan.HUYA.GetCdnTokenExReq;
import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.biz.wup.GameLiveWupModule;

import java.util.Map;

/**
 * GameLiveWupModule's GetCdnToken call: liveui/getCdnTokenInfoEx.
 */
public class GetCdnTokenWup extends GameLiveWup<GetCdnTokenExRsp> {
    private final String mUrl;
    private final String mStreamName;
    private final int mCdnType;
    private final long mPresenterUid;

    public GetCdnTokenWup(GameLiveWupModule module, String url, String streamName, int cdnType, long presenterUid) {
        super(module, "liveui", "getCdnTokenInfoEx");
        mUrl = url;
        mStreamName = streamName;
        mCdnType = cdnType;
        mPresenterUid = presenterUid;
    }

    @Override
    protected GetCdnTokenExReq request(Map<String, Object> v) {
        GetCdnTokenExReq r = new GetCdnTokenExReq();
        r.sUrl = mUrl;
        r.sStreamName = mStreamName;
        v.put("iCdnType", mCdnType);
        v.put("lPresenterUid", mPresenterUid);
        return r;
    }

    @Override
    protected GetCdnTokenExRsp response() {
        // A fresh response object on each call.
        return new GetCdnTokenExRsp();
    }
}
