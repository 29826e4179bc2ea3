package ryxq;

import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MGetLiveList call: liveui/getMGameLiveList.
 */
public class MGetLiveListWup extends GameLiveWup<MGetLiveListRsp> {
    private final int mPage;
    private final int mPageSize;
    private final int mGameId;
    private final int mSortType;
    private final WupProtocol.MGetLiveListReq mParams;

    public MGetLiveListWup(GameLiveWupModule module, int page, int pageSize, int gameId, int sortType, WupProtocol.MGetLiveListReq params) {
        super(module, "liveui", "getMGameLiveList");
        mPage = page;
        mPageSize = pageSize;
        mGameId = gameId;
        mSortType = sortType;
        mParams = params;
    }

    @Override
    protected MGetLiveListReq request(Map<String, Object> v) {
        MGetLiveListReq r = new MGetLiveListReq();
        r.tId = WupHelper.getUserId();
        r.iSectionId = mGameId;
        r.iPage = mPage;
        r.iPageSize = mPageSize;
        r.iTag = mSortType;
        r.iUseLocation = mParams.useLocation ? 1 : 0;
        r.dLatitude = mParams.latitude;
        r.dLongitude = mParams.longitude;
        return r;
    }

    @Override
    protected MGetLiveListRsp response() {
        return new MGetLiveListRsp();
    }
}
