package ryxq;

import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's TopNLive call: liveui/getMGameLiveList.
 */
public class TopNLiveWup extends GameLiveWup<MGetLiveListRsp> {
    private final int mPage;
    private final int mPageSize;
    private final int mGameId;
    private final int mSortType;

    public TopNLiveWup(GameLiveWupModule module, int page, int pageSize, int gameId, int sortType) {
        super(module, "liveui", "getMGameLiveList");
        mPage = page;
        mPageSize = pageSize;
        mGameId = gameId;
        mSortType = sortType;
    }

    @Override
    protected MGetLiveListReq request(Map<String, Object> v) {
        MGetLiveListReq r = new MGetLiveListReq();
        r.tId = WupHelper.getUserId();
        r.iSectionId = mGameId;
        r.iPage = mPage;
        r.iPageSize = mPageSize;
        r.iTag = mSortType;
        return r;
    }

    @Override
    protected MGetLiveListRsp response() {
        return new MGetLiveListRsp();
    }
}
