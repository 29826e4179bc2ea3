/*
 * Asks for recommended categories.
 */
package ryxq;

import com.duowan.HUYA.GetRecommendedCategoryReq;
import com.duowan.HUYA.GetRecommendedCategoryRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetRecommendedCategory call: mobileui/getRecommendedCategory.
 */
public class GetRecommendedCategoryWup extends GameLiveWup<GetRecommendedCategoryRsp> {
    public GetRecommendedCategoryWup(GameLiveWupModule module) {
        super(module, "mobileui", "getRecommendedCategory");
    }

    @Override
    protected GetRecommendedCategoryReq request(Map<String, Object> v) {
        GetRecommendedCategoryReq r = new GetRecommendedCategoryReq();
        // The request depends only on the current user id, read each time request() runs, so a
        // sign-in between construction and sending is reflected.
        r.userId = WupHelper.getUserId();
        return r;
    }

    @Override
    protected GetRecommendedCategoryRsp response() {
        return new GetRecommendedCategoryRsp();
    }
}
