/*
 * Builds the request for the signed-in user's games of all categories. The request struct carries
 * only the user id, read when request() runs, while the category id given at construction goes
 * into the map v under iCategoryId.
 */
package ryxq;

import com.duowan.HUYA.GetAllCategoryGameReq;
import com.duowan.HUYA.GetAllCategoryGameRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetAllCategoryGame call: mobileui/getMyAllCategoryGame.
 */
public class GetAllCategoryGameWup extends GameLiveWup<GetAllCategoryGameRsp> {
    private final int mCategoryId;

    public GetAllCategoryGameWup(GameLiveWupModule module, int categoryId) {
        super(module, "mobileui", "getMyAllCategoryGame");
        mCategoryId = categoryId;
    }

    @Override
    protected GetAllCategoryGameReq request(Map<String, Object> v) {
        GetAllCategoryGameReq r = new GetAllCategoryGameReq();
        r.tId = WupHelper.getUserId();
        v.put("iCategoryId", mCategoryId);
        return r;
    }

    @Override
    protected GetAllCategoryGameRsp response() {
        // A new response object on each call, so no response instance is shared between calls.
        return new GetAllCategoryGameRsp();
    }
}
