/*
 * Builds the liveui/getMUserLiveStatus call for one user: the uid fixed at construction goes into
 * lUid next to the current user id, and response supplies an empty response object of the matching
 * type.
 */
package ryxq;

import com.duowan.HUYA.MGetUserLiveStatusReq;
import com.duowan.HUYA.MGetUserLiveStatusRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MGetUserLiveStatus call: liveui/getMUserLiveStatus.
 */
public class MGetUserLiveStatusWup extends GameLiveWup<MGetUserLiveStatusRsp> {
    /**
     * The user whose live status is asked for, kept apart from the caller's own id, which goes in
     * tId.
     */
    private final long mUid;

    public MGetUserLiveStatusWup(GameLiveWupModule module, long uid) {
        super(module, "liveui", "getMUserLiveStatus");
        mUid = uid;
    }

    @Override
    protected MGetUserLiveStatusReq request(Map<String, Object> v) {
        MGetUserLiveStatusReq r = new MGetUserLiveStatusReq();
        r.tId = WupHelper.getUserId();
        r.lUid = mUid;
        return r;
    }

    @Override
    protected MGetUserLiveStatusRsp response() {
        return new MGetUserLiveStatusRsp();
    }
}
