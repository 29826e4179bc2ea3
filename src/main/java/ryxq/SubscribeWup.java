/*
 * Builds a huyauserui relation-change request that carries the signed-in user and one presenter
 * uid. The public constructor fixes the function to addSubscribe. The protected one lets a
 * subclass send the same ModRelationReq to another function. response supplies an empty
 * ModRelationRsp for the base to fill.
 */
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
        this(module, "addSubscribe", presenterUid);
    }

    /** A call of huyauserui's func with the same relation request. */
    protected SubscribeWup(GameLiveWupModule module, String func, long presenterUid) {
        super(module, "huyauserui", func);
        mPresenterUid = presenterUid;
    }

    @Override
    protected ModRelationReq request(Map<String, Object> v) {
        ModRelationReq r = new ModRelationReq();
        r.tId = WupHelper.getUserId();
        // The presenter uid given at construction is the only per-call input; the map argument is
        // not read.
        r.lUid = mPresenterUid;
        return r;
    }

    @Override
    protected ModRelationRsp response() {
        return new ModRelationRsp();
    }
}
