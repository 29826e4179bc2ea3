/*
 * Keeps the names of the other participants' mic streams for the current live room and hands them
 * to the player component's mic player module. The names arrive in two ways:
 * getMultiMicStreamInfoMap requests them for the room, and onMultiMicStreamInfoNotice takes them
 * from a pushed notice. Each path checks the presenter uid, parses the names with
 * parseMicStreamList, stores them in mStreamNameList and then calls pullMultiMicStream. mLiveInfo
 * is set only by the request path; pullMultiMicStream checks it against the current room, and
 * resetMicData clears it. A network-type observer, registered when the singleton is built, sends a
 * new request each time the type changes.
 */
package com.duowan.kiwi.liveinfo;

import android.support.annotation.Nullable;

import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.def.Properties;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.player.ILivePlayerComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc: 负责拉取多线麦流
 */

public class MicInfoManager {

    private static final String TAG = "MicInfoManager";

    /**
     * This field is static and shared with the constructor's observer, which compares each
     * notified type against it to drop repeats; resetMicData clears it.
     */
    private static String mLastNetWorkType = "";

    private static MicInfoManager Instance = new MicInfoManager();
    /**
     * Room snapshot taken by getMultiMicStreamInfoMap, which also stores null when there is no
     * room. pullMultiMicStream plays nothing while the snapshot is null or while its sid or subsid
     * differ from the current room's.
     */
    private ILiveInfo mLiveInfo;

    /**
     * The list is replaced as a whole by each parsed response or notice; parseMicStreamList can
     * return null, and that null is stored as it is.
     */
    private List<String> mStreamNameList;   //流列表，除自己
    private int mHuyaMicSize = 0;

    private MicInfoManager() {

        Properties.networkType.getEntity().subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String current) {
                KLog.info(TAG, "onPropChange :" + current);
                // Repeated notifications of the same type end here, so only a real change of type
                // can start a request; current is dereferenced, so a non-null value is expected.
                if (current.equals(mLastNetWorkType)) {
                    KLog.info(TAG, "onPropChange current equals mLastNetWorkType");
                    return;
                }
                // The new type is stored before the availability check, so a type seen while
                // offline still counts as the last one and is not fetched again when it is
                // notified again.
                mLastNetWorkType = current;
                if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    getMultiMicStreamInfoMap();
                }
            }
        });
    }

    public static MicInfoManager getInstance(){
        return Instance;
    }


    /**
     * 获取多麦信息
     */
    public void getMultiMicStreamInfoMap() {
        // A null room also sets mLiveInfo to null, which blocks pullMultiMicStream until a later
        // call finds a room.
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        mLiveInfo = liveInfo;
        if (liveInfo == null) {
            KLog.info(TAG, "return liveInfo is null");
            return;
        }
        new GameLiveWupFunction.getLivingStreamInfo(liveInfo.getPresenterUid(), liveInfo.getSid(), liveInfo.getSubSid(),
                liveInfo.getTraceSource()) {
            @Override
            public void onResponse(GetLivingStreamInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.getTNotice() == null || response.getTNotice().getMStreamInfo() == null) {
                    KLog.info(TAG, "getLivingStreamInfo response null");
                } else {
                    // The uid is taken from the request this callback belongs to, so the response
                    // is matched against the room it was asked for, not whatever room is current
                    // now.
                    long livePresenterUid = getRequest().getLPresenterUid();
                    long noticePresenterUid = response.getTNotice().lPresenterUid;
                    KLog.info(TAG, "getLivingStreamInfo micPresenterUid=%d, livePresenterUid=%d", noticePresenterUid, livePresenterUid);
                    // Zero on either side counts as unknown; a mismatch drops the response and
                    // leaves the stored list unchanged.
                    if (noticePresenterUid == 0 || livePresenterUid == 0 || noticePresenterUid != livePresenterUid) {
                        return;
                    }
                    // The list must be stored first, because pullMultiMicStream reads
                    // mStreamNameList rather than taking it as an argument.
                    mStreamNameList = parseMicStreamList(response.getTNotice().getMStreamInfo());
                    pullMultiMicStream();
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.info(TAG, "GameLinkMicModule getLivingStreamInfo onError : %s", error.toString());
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }

    /**
     * 解析流的列表
     */
    @Nullable
    private List<String> parseMicStreamList(Map<Integer, ClassifiedStreamInfoPack> streamInfoMap) {
        // Reads only the entry under key 1 and keeps the names of streams whose presenter is
        // neither the logged-in user nor accepted by the anonymous-uid check. Returns null when
        // the map, that entry or its stream list is missing or empty, and an empty list when every
        // stream is the user's own. For example, streams from uids 5, 9 and 7 with login uid 9
        // give the names of the streams from 5 and 7, in list order.
        List<String> streamNameList = null;
        if (streamInfoMap == null || streamInfoMap.get(1) == null) {
            KLog.info(TAG, "pullMultiMicStream streamInfoMap is null");
        } else {
            ArrayList<LimitedStreamInfo> streamInfoList = streamInfoMap.get(1).getVStreamInfo();
            if (FP.empty(streamInfoList)) {
                KLog.info(TAG, "pullMultiMicStream streamInfoList is empty");
            } else {
                int streamInfoListSize = streamInfoList.size();
                KLog.info(TAG, "pullMultiMicStream streamInfoListSize=%d", streamInfoListSize);
                long loginUid = ServiceCenter.getService(ILoginModule.class).getUid();
                streamNameList = new ArrayList<>();
                for (int i = 0; i < streamInfoListSize; i++) {
                    LimitedStreamInfo streamInfo = streamInfoList.get(i);
                    long presenterUid = streamInfo.getLPresenterUid();
                    boolean isSeatMyself = presenterUid == loginUid || isContainInUsedAnonymousUidList(presenterUid);
                    KLog.info(TAG, "pullMultiMicStream isSeatMyself=%b presenterUid=%s, loginUid=%s", isSeatMyself, presenterUid, loginUid);
                    if (!isSeatMyself) {
                        streamNameList.add(streamInfo.getSStreamName());
                    }
                }
            }
        }
        return streamNameList;
    }

    /**
     * 是否需要拉取多流信息
     */
    private boolean needPullMultiStreamInfo() {
        return true;
    }

    /**
     * 是否在已使用的匿名uid列表中
     */
    private boolean isContainInUsedAnonymousUidList(long presenterUid) {
        return false;
    }

    /**
     * 拉取多线麦流
     */
    public synchronized void pullMultiMicStream() {
        // The checks run in order, and each one logs and returns without playing if it fails: a
        // snapshot must exist, then isNetWorkEnable must pass, then the snapshot's sid and subsid
        // must equal the current room's. Only after that are the multi-line module's permission
        // and needPullMultiStreamInfo consulted.
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        if (mLiveInfo == null) {
            KLog.info(TAG, "mLiveInfo is null");
        } else if (!isNetWorkEnable()) {
            KLog.info(TAG, "pullMultiMicStream networkUnAvailable");
        } else if (mLiveInfo.getSid() != liveInfo.getSid() || mLiveInfo.getSubSid() != liveInfo.getSubSid()) {
            KLog.info(TAG, "mLiveInfo sid or subsid no equal liveInfo sid or subid");
        } else {
            IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
            if (module.isAllowToPlay() && needPullMultiStreamInfo()) {
                KLog.info(TAG, "pullMultiMicStream start");
                ServiceCenter.getService(ILivePlayerComponent.class).getMicPlayerModule().startPlay(mStreamNameList, 1);
            }
        }
    }


    /**
     * 重置直播间信息
     */
    public synchronized void resetMicData() {
        // Clearing mLiveInfo makes pullMultiMicStream return early until getMultiMicStreamInfoMap
        // runs again. Clearing the stored network type restarts the observer's repeat check.
        KLog.info(TAG, "reset Data");
        mLiveInfo = null;
        mHuyaMicSize = 0;
        mLastNetWorkType = "";
    }

    /**
     * @param notice 开始推流通知
     */
    public void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice) {
        if (notice == null || notice.getMStreamInfo() == null || notice.getMStreamInfo().isEmpty()) {
            return;
        }
        long livePresenterUid = notice.getLPresenterUid();
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        // With no current room the uid is 0, which the check below rejects, as it does notices
        // that are null or carry no stream info.
        long curPresenterUid = liveInfo == null ? 0 : liveInfo.getPresenterUid();
        KLog.info(TAG, "onMultiMicStreamInfoNotice micPresenterUid=%d, livePresenterUid=%d", livePresenterUid, curPresenterUid);
        // This path leaves mLiveInfo as it is, so pullMultiMicStream still compares against the
        // snapshot from the last request.
        if (livePresenterUid != 0 && curPresenterUid != 0 && livePresenterUid == curPresenterUid) {
            mStreamNameList = parseMicStreamList(notice.getMStreamInfo());
            pullMultiMicStream();
        } else {
            KLog.info(TAG, "current live has change");
        }
    }

    /**
     * @param notice 停止推流通知
     */
    public synchronized void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice) {
        // Stops one stream by name; mStreamNameList keeps that name, so a later pullMultiMicStream
        // passes it to startPlay again.
        if (notice != null) {
            String streamName = notice.getSStreamName();
            KLog.info(TAG, "onMultiMicStreamInfoEndNotice streamName=%s", streamName);
            ServiceCenter.getService(ILivePlayerComponent.class).getMicPlayerModule().stopPlayOneStream(streamName);
        }
    }

    /**
     * Returns true only when the network is available and either Wi-Fi or 2G/3G is reported
     * active; an available network with neither of these active gives false.
     */
    private boolean isNetWorkEnable() {
        boolean ret = false;
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            KLog.info(TAG, "return FALSE cause isNetworkAvialable");
        } else if (NetworkUtil.isWifiActive(BaseApp.gContext)) {
            KLog.info(TAG, "return  TRUE cause wifi active");
            ret = true;
        } else if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
            KLog.info(TAG, "return  TRUE cause 2G or 3G on useragree active");
            ret = true;
        } else {
            KLog.info(TAG, "return  False cause no net work");
        }
        return ret;
    }

    public void setHuyaMicSize(int size) {
        KLog.info(TAG, "onHYMicChange mic size :%d", size);
        mHuyaMicSize = size;
    }


    public int getHYMicSize() {
        return mHuyaMicSize;
    }
}
