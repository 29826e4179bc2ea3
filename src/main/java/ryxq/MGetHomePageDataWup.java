/*
 * Builds the mobileui/getMHomePageData call. The constructor fixes the type; request fills a new
 * request with the current user id and that type, and response supplies an empty response object
 * of the matching type.
 */
package ryxq;

import com.duowan.HUYA.MGetHomePageDataReq;
import com.duowan.HUYA.MGetHomePageDataRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MGetHomePageData call: mobileui/getMHomePageData.
 */
public class MGetHomePageDataWup extends GameLiveWup<MGetHomePageDataRsp> {
    /**
     * Page type copied into iType of every request this call builds; set once at construction.
     */
    private final int mType;

    public MGetHomePageDataWup(GameLiveWupModule module, int type) {
        super(module, "mobileui", "getMHomePageData");
        mType = type;
    }

    @Override
    protected MGetHomePageDataReq request(Map<String, Object> v) {
        MGetHomePageDataReq r = new MGetHomePageDataReq();
        r.tId = WupHelper.getUserId();
        r.iType = mType;
        return r;
    }

    @Override
    protected MGetHomePageDataRsp response() {
        return new MGetHomePageDataRsp();
    }
}
