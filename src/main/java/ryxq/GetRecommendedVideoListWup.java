/*
 * Asks for a page of recommended videos in a category. All six values from construction go into
 * the request struct, and nothing goes into v. The user id is read when request() runs.
 */
package ryxq;

import com.duowan.HUYA.GetRecommendedVideoListReq;
import com.duowan.HUYA.GetRecommendedVideoListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's GetRecommendedVideoList call: mobileui/getRecommendedVideoList.
 */
public class GetRecommendedVideoListWup extends GameLiveWup<GetRecommendedVideoListRsp> {
    private final String mCategoryId;
    private final String mTagId;
    private final int mPage;
    private final int mPageSize;
    private final int mSortType;
    private final long mLastVideoId;

    public GetRecommendedVideoListWup(GameLiveWupModule module, String categoryId, String tagId, int page, int pageSize, int sortType, long lastVideoId) {
        super(module, "mobileui", "getRecommendedVideoList");
        mCategoryId = categoryId;
        mTagId = tagId;
        mPage = page;
        mPageSize = pageSize;
        mSortType = sortType;
        mLastVideoId = lastVideoId;
    }

    @Override
    protected GetRecommendedVideoListReq request(Map<String, Object> v) {
        GetRecommendedVideoListReq r = new GetRecommendedVideoListReq();
        r.userId = WupHelper.getUserId();
        r.category = mCategoryId;
        // The tag id travels in the struct's keyWord field, and the sort type in videoListType;
        // page number and page size pass through unchecked.
        r.keyWord = mTagId;
        r.pageNumber = mPage;
        r.numberPerPage = mPageSize;
        r.videoListType = mSortType;
        // the list continues after this video
        r.uid = mLastVideoId;
        return r;
    }

    @Override
    protected GetRecommendedVideoListRsp response() {
        // A new response object each call.
        return new GetRecommendedVideoListRsp();
    }
}
