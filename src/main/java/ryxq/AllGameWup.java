package ryxq;

import com.duowan.HUYA.GetMobileHotGameReq;
import com.duowan.HUYA.GetMobileHotGameRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's AllGame call: mobileui/getMobileHotGame.
 */
public class AllGameWup extends GameLiveWup<GetMobileHotGameRsp> {
    private final int mPage;
    private final int mPageSize;

    public AllGameWup(GameLiveWupModule module, int page, int pageSize) {
        super(module, "mobileui", "getMobileHotGame");
        mPage = page;
        mPageSize = pageSize;
    }

    @Override
    protected GetMobileHotGameReq request(Map<String, Object> v) {
        GetMobileHotGameReq r = new GetMobileHotGameReq();
        r.tId = WupHelper.getUserId();
        // every game, not only the hot ones
        r.iSourceType = 1;
        r.iPage = mPage;
        r.iPageSize = mPageSize;
        return r;
    }

    @Override
    protected GetMobileHotGameRsp response() {
        return new GetMobileHotGameRsp();
    }
}
