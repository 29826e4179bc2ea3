/*
 * Asks for a user's favorite sections. Nothing goes into the map v; all values travel in the
 * request struct.
 */
package ryxq;

import com.duowan.HUYA.GetMUserFavorSectionReq;
import com.duowan.HUYA.GetMUserFavorSectionRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetMUserFavorSection call: mobileui/getMUserFavorSection.
 */
public class GetMUserFavorSectionWup extends GameLiveWup<GetMUserFavorSectionRsp> {
    private final long mUid;

    public GetMUserFavorSectionWup(GameLiveWupModule module, long uid) {
        super(module, "mobileui", "getMUserFavorSection");
        mUid = uid;
    }

    @Override
    protected GetMUserFavorSectionReq request(Map<String, Object> v) {
        GetMUserFavorSectionReq r = new GetMUserFavorSectionReq();
        r.tId = WupHelper.getUserId();
        // tId is the signed-in user's id from WupHelper, while lUid is the uid given at
        // construction, so the two can name different users.
        r.lUid = mUid;
        return r;
    }

    @Override
    protected GetMUserFavorSectionRsp response() {
        return new GetMUserFavorSectionRsp();
    }
}
