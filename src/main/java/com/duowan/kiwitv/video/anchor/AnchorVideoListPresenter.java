/*
 * Loads an anchor's profile and a paged list of that anchor's recommended videos through WUP
 * requests. Each outcome goes to a DataCallback as a success flag plus data. The video list is
 * fetched from the network only and delivered in the background. It is grouped into rows of up to
 * four cards, and every list callback is posted to the main thread.
 */
package com.duowan.kiwitv.video.anchor;

import android.support.annotation.IntRange;

import com.duowan.HUYA.GetPresenterRecVideoReq;
import com.duowan.HUYA.GetPresenterRecVideoRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.list.DynamicRowItem;
import com.duowan.kiwitv.list.model.VideoCardItem;
import com.duowan.kiwitv.utils.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class AnchorVideoListPresenter extends BasePresenter {

    /**
     * Page numbers start at 1, which is also the lower bound declared on the pageIndex argument.
     */
    public static final int VIDEO_LIST_PAGE_START_INDEX = 1;


    /**
     * Tries the cache first; the callback reports success only when the response carries a
     * non-null profile, and an error reports false with null.
     */
    public void refreshUserProfile(long uid, final DataCallback<UserProfile> callback) {
        new KiwiUserUiWupFunction.getUserProFile(uid) {
            @Override
            public void onResponse(GetUserProfileRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                final UserProfile userProfile = response.tUserProfile;
                callback.onDataResult(userProfile != null, userProfile);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                callback.onDataResult(false, null);
            }
        }.execute(CacheType.CacheFirst);
    }


    public void getVideoInfo(long iPid, @IntRange(from = VIDEO_LIST_PAGE_START_INDEX) int pageIndex,
                             final DataCallback<List<DynamicRowItem>> callback) {

        final GetPresenterRecVideoReq req = new GetPresenterRecVideoReq();
        req.setTId(WupHelper.getUserId());
        // Asks for 20 videos on the given page, with the anchor id placed in the request's uid
        // field.
        req.setINumberPerPage(20);
        req.setIPageNumber(pageIndex);
        req.setLUid(iPid);

        new MobileUiWupFunction.getPresenterRecVideoList(req) {
            @Override
            public void onResponse(GetPresenterRecVideoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);


                // A null response, a null list and an empty list all count as no data and report
                // false with null.
                if (response == null || response.vRecVideoList == null || response.vRecVideoList.size() == 0) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataResult(false, null);
                        }
                    });
                    return;
                }

                ArrayList<VideoInfo> videoInfos = response.vRecVideoList;

                final int size = videoInfos.size();
                // Rows hold four cards, so the initial capacity is the row count rounded up: 10
                // videos give ceil(10/4) = 3 rows holding 4, 4 and 2.
                final List<DynamicRowItem> dynamicRowItems = new ArrayList<>((int) Math.ceil((size + 0f) / 4));
                //构造RowItems
                DynamicRowItem rowItem = null;
                for (int i = 0; i < size; i++) {

                    VideoInfo videoInfo = videoInfos.get(i);

                    // A new row starts whenever the previous one is full, and it joins the result
                    // as soon as it is made, so the last row may be only partly filled.
                    if (rowItem == null) {
                        rowItem = new DynamicRowItem();
                        rowItem.mItems = new ArrayList<>(4);
                        rowItem.mRowCount = 1;
                        rowItem.mRowType = 514;
                        dynamicRowItems.add(rowItem);
                    }

                    VideoCardItem item = new VideoCardItem();
                    item.setMData(videoInfo);
                    rowItem.mItems.add(item);

                    // Clearing the full row makes the next video open a fresh one.
                    if (rowItem.mItems.size() == 4) {
                        rowItem = null;
                    }
                }

                // Because shouldDeliverInBackground returns true, this handler runs off the main
                // thread, so each callback is posted back to it.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataResult(true, dynamicRowItems);
                    }
                });
            }

            @Override
            public void onError(DataException error, boolean fromCache) {

                // Errors report false with null, also on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataResult(false, null);
                    }
                });
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute(CacheType.NetOnly);
    }

}
