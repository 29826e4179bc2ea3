/*
 * Turns each DetailListTask from the event bus into one getMGameLiveList request. On success the
 * reply becomes stored beans and two bus events. The task is carried into the callback, so the
 * result is filed under the same page and tagged with the same task id. A failed request is only
 * logged, so no DetailListResult or count event goes out for it.
 */
package com.duowan.kiwitv.tv.module.home;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.ark.module.ArkModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.WupUrl;
import com.duowan.kiwitv.mobileliving.model.MobileLiveWupUtil;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.Logger;
import ryxq.Subscribe;
import ryxq.TVHomeDataManager;
import ryxq.WupPacketBuilder;
import ryxq.WupRequest;
import ryxq.WupResponseCallback;

/**
 * Answers the TV game screens' detail-list requests: a page of a game's live rooms (liveui
 * getMGameLiveList) is stored in TVHomeDataManager for that page, then DetailListResult and the
 * known count of rooms (DetailCountEvent) go out on the event bus.
 */
public class TVGameModule extends ArkModule {
    private static final String TAG = "TVGameModule";

    @Subscribe
    public void onDetailListTask(final TVGameInterface.DetailListTask task) {
        MGetLiveListReq req = new MGetLiveListReq();
        req.tId = WupHelper.getUserId();
        req.iSectionId = (int) task.gameId;
        req.iPage = task.page;
        req.iPageSize = task.pageSize;
        // The callback decodes the reply into a fresh MGetLiveListRsp, and the same req object is
        // handed back to whichever branch runs.
        new WupRequest(WupUrl.getInstance().getUrl(),
                WupPacketBuilder.build("liveui", "getMGameLiveList", new String[]{"tReq"}, new JceStruct[]{req}, null),
                new WupResponseCallback(new MGetLiveListRsp(), new MobileLiveWupUtil.WupCallback<MGetLiveListReq, MGetLiveListRsp>() {
                    @Override
                    public void onSuccess(MGetLiveListReq req, MGetLiveListRsp rsp) {
                        onDetailList(task, rsp);
                    }

                    @Override
                    public void onFailure(MGetLiveListReq req, MobileLiveWupUtil.WupResult result) {
                        Logger.error(TAG, "detail list of game %d page %d: %s", task.gameId, task.page, result.getException());
                    }
                }, req, "getMGameLiveList")).execute();
    }

    private void onDetailList(TVGameInterface.DetailListTask task, MGetLiveListRsp rsp) {
        List<TVHomeDataModel.TVDetailListBean> beans = new ArrayList<TVHomeDataModel.TVDetailListBean>();
        if (rsp.vLives != null) {
            for (GameLiveInfo info : rsp.vLives) {
                beans.add(new TVHomeDataModel.TVDetailListBean(info));
            }
        }
        // The page is stored before DetailListResult is posted, so a listener that reads the page
        // on that event finds it filled. A null vLives stores an empty list.
        TVHomeDataManager.getInstance().setDetailList(task.page, beans);
        ActivityTracker.post(new TVGameInterface.DetailListResult(task.getTaskId()));
        // the rooms up to this page, and one page more while the server has more
        long known = (long) task.page * task.pageSize + beans.size() + (rsp.iHasMore != 0 ? task.pageSize : 0);
        ActivityTracker.post(TVGameInterface.newDetailCount(known));
    }
}
