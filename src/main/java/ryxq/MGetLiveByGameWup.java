/*
 * Builds the liveui/getMGameLiveList call for one page of a game's live list. The constructor
 * fixes section, page, page size and sort, and request copies them into a new request together
 * with the current user id.
 */
package ryxq;

import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MGetLiveByGame call: liveui/getMGameLiveList.
 */
public class MGetLiveByGameWup extends GameLiveWup<MGetLiveListRsp> {
    private final int mGameId;
    private final int mPage;
    private final int mPageSize;
    private final int mSortType;

    public MGetLiveByGameWup(GameLiveWupModule module, int gameId, int page, int pageSize, int sortType) {
        super(module, "liveui", "getMGameLiveList");
        mGameId = gameId;
        mPage = page;
        mPageSize = pageSize;
        mSortType = sortType;
    }

    @Override
    protected MGetLiveListReq request(Map<String, Object> v) {
        MGetLiveListReq r = new MGetLiveListReq();
        r.tId = WupHelper.getUserId();
        // The game id goes out as iSectionId and, below, the sort type as iTag; the request field
        // names differ from the constructor's.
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
