package ryxq;

import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's Subscribe call: huyauserui/addSubscribe.
 */
public class SubscribeWup extends GameLiveWup<ModRelationRsp> {
    private final long mPresenterUid;

    public SubscribeWup(GameLiveWupModule module, long presenterUid) {
        super(module, "huyauserui", "addSubscribe");
        mPresenterUid = presenterUid;
    }

    @Override
    protected ModRelationReq request(Map<String, Object> v) {
        ModRelationReq r = new ModRelationReq();
        r.tId = WupHelper.getUserId();
        r.lUid = mPresenterUid;
        return r;
    }

    @Override
    protected ModRelationRsp response() {
        return new ModRelationRsp();
    }
}
