package ryxq;

import com.duowan.HUYA.GetMobileHotGameReq;
import com.duowan.biz.wup.GameLiveWupModule;

import java.util.Map;

/**
 * GameLiveWupModule's AllGame call: mobileui/getMobileHotGame for every game, not only the hot ones.
 */
public class AllGameWup extends GetMobileHotGameWup {
    public AllGameWup(GameLiveWupModule module, int page, int pageSize) {
        super(module, page, pageSize);
    }

    @Override
    protected GetMobileHotGameReq request(Map<String, Object> v) {
        GetMobileHotGameReq r = super.request(v);
        r.iSourceType = 1;
        return r;
    }
}
