/*
 * Builds the queryPersonalCard request for one uid and supplies an empty QueryPersonalCardResp as
 * the response type, both handed to the GameLiveWup base.
 */
package ryxq;

import com.duowan.HUYA.QueryPersonalCardReq;
import com.duowan.HUYA.QueryPersonalCardResp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's QueryPersonalCard call: huyauserui/queryPersonalCard.
 */
public class QueryPersonalCardWup extends GameLiveWup<QueryPersonalCardResp> {
    private final long mUid;

    public QueryPersonalCardWup(GameLiveWupModule module, long uid) {
        super(module, "huyauserui", "queryPersonalCard");
        mUid = uid;
    }

    @Override
    protected QueryPersonalCardReq request(Map<String, Object> v) {
        QueryPersonalCardReq r = new QueryPersonalCardReq();
        // The caller's own WUP identity is read when the request is built, while uid names the
        // user whose card is wanted.
        r.userId = WupHelper.getUserId();
        r.uid = mUid;
        return r;
    }

    @Override
    protected QueryPersonalCardResp response() {
        return new QueryPersonalCardResp();
    }
}
