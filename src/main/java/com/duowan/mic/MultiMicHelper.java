/*
 * Tracks the audio streams of multi-mic seats held by presenters other than the logged-in user,
 * and has the media proxy join them. Stream lists come from a getLivingStreamInfo request or from
 * push notices. pullMultiMicStream(map) leaves streams whose names changed, rebuilds the
 * uid-to-name map, and calls switchLine, which requests audience VP info and joins the channel
 * with it. A handler registered with MediaVideoProxy, and network type changes, re-switch or
 * refetch. resetMicData clears the map, the handler registration, the cached live info and the
 * counters.
 */
package com.duowan.mic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.GetLivingStreamInfoReq;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * providers mic request and set mic data
 */
public class MultiMicHelper {

    private static final String TAG = "MultiMicHelper";
    /**
     * Built eagerly when the class loads, so the constructor's network subscription and
     * registration happen once, before any getInstance caller uses it.
     */
    private static MultiMicHelper Instance = new MultiMicHelper();

    /**
     * Maps each other presenter's uid to its current audio stream name; rebuilt for each stream
     * list and read by stopOldStream before it is cleared.
     */
    private Map<Long, String> mHYAudioStreamMap = new HashMap<Long, String>();

    /**
     * Created on the first addHuyaMultiMicHandler and kept afterwards; removeHuyaMultiMicHandler
     * only unregisters it, so the same handler is reused.
     */
    private Handler mHandler;

    private int mHuyaMicSize = 0;

    private int mYYMicSize = 0;

    /**
     * Live info cached by getMultiMicStreamInfoMap; the public pullMultiMicStream() does nothing
     * until it is set, and resetMicData sets it back to null.
     */
    private ILiveInfo mLiveInfo;

    /**
     * Last network type seen; repeats of the same type are ignored, and resetMicData empties it so
     * the next reported type triggers a refetch.
     */
    private static String mLastNetWorkType = "";

    private MultiMicHelper() {
        // Each network type change refetches stream info through reGetMultiMicIfNeed, but only
        // when the new type differs from the last one seen.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String t) {
                KLog.info(TAG, "onPropChange :" + t);
                if (t.equals(mLastNetWorkType)) {
                    KLog.info(TAG, "onPropChange current equals mLastNetWorkType");
                    return;
                }
                mLastNetWorkType = t;
                reGetMultiMicIfNeed();
            }
        });
        ArkUtils.register(this);
    }

    public static MultiMicHelper getInstance() {
        return Instance;
    }

    /**
     * getLivingStreamInfo
     */
    public void getMultiMicStreamInfoMap() {
        // Caches the live info at request time; pullMultiMicStream() later compares it with the
        // current live info before switching.
        mLiveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        if (null == mLiveInfo) {
            KLog.info(TAG, "return liveInfo is null");
            return;
        }
        final long lPresenterUid = mLiveInfo.getPresenterUid();
        final long lTopSid = mLiveInfo.getSid();
        final long lSubSid = mLiveInfo.getSubSid();
        // Request parameters are taken before the call, so the response handler can compare them
        // with the live info that is current when the reply arrives.
        new GameLiveWupFunction.getLivingStreamInfo(lPresenterUid, lTopSid, lSubSid, mLiveInfo.getTraceSource()) {
            @Override
            public void onResponse(GetLivingStreamInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ILiveInfo liveInfo = ServiceRepository.instance()
                        .getService(ILiveChannelModule.class).getLiveInfo();
                GetLivingStreamInfoReq req = getRequest();
                // Drops the reply if the user left or moved to another top or sub channel during
                // the request, e.g. request sub sid 10 but current sub sid 11.
                if (liveInfo == null || req.getLSubSid() != liveInfo.getSubSid() || req.getLTopSid() != liveInfo.getSid()) {
                    KLog.debug(TAG, "getMultiMicStreamInfoMap channelId changed");
                    return;
                }
                // Any level of the reply may be null; only a complete stream-info map reaches
                // pullMultiMicStream.
                if (response != null && response.getTNotice() != null && response.getTNotice().getMStreamInfo() != null) {
                    pullMultiMicStream(response.getTNotice().getMStreamInfo());
                } else {
                    KLog.info(TAG, "getLivingStreamInfo response null");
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
     * Synchronized on this instance, like the other methods that touch mHYAudioStreamMap, because
     * it is reached from responses, push notices and handler messages.
     */
    private synchronized void pullMultiMicStream(Map<Integer, ClassifiedStreamInfoPack> streamInfoMap) {
        KLog.info(TAG, "pullMultiMicStream");
        // Only the pack stored under key 1 is read; a missing map or a missing entry for that key
        // leaves the current streams untouched.
        if (null == streamInfoMap || null == streamInfoMap.get(1)) {
            KLog.info(TAG, "pullMultiMicStream streamInfoMap is null");
            return;
        }

        ArrayList<LimitedStreamInfo> streamInfoList = streamInfoMap.get(1).getVStreamInfo();
        if (FP.empty(streamInfoList)) {
            KLog.info(TAG, "pullMultiMicStream streamInfoList is empty");
            return;
        }

        int streamInfoListSize = streamInfoList.size();
        KLog.info(TAG, "pullMultiMicStream streamInfoListSize=%d", streamInfoListSize);
        // 先退掉流名已变化的旧流
        stopOldStream(streamInfoList);
        // stopOldStream must run before this clear because it reads the previous names from the
        // map.
        if (mHYAudioStreamMap.size() > 0) {
            mHYAudioStreamMap.clear();
        }
        long uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        for (int i = 0; i < streamInfoListSize; i++) {
            LimitedStreamInfo streamInfo = streamInfoList.get(i);
            long uidForSeat = streamInfo.getLPresenterUid();
            // Keeps only seats whose presenter uid differs from the logged-in uid, e.g. with login
            // uid 5, a list holding uids 5 and 7 stores only 7's stream name.
            boolean isSeatMyself = uidForSeat != uid;
            KLog.info(TAG, "pullMultiMicStream isSeatMyself=%b presenterUid=%s, loginUid=%s", isSeatMyself, uidForSeat, uid);
            if (isSeatMyself) {
                mHYAudioStreamMap.put(uidForSeat, streamInfoList.get(i).getSStreamName());
            }
        }
        // Switches even when every seat was filtered out, which passes an empty name list to
        // switchToHYAudioLine.
        switchLine();
    }

    private void stopOldStream(ArrayList<LimitedStreamInfo> streamInfoList) {
        if (null == streamInfoList) {
            return;
        }
        if (mHYAudioStreamMap.size() <= 0) {
            return;
        }

        LimitedStreamInfo streamInfo;
        for (int i = 0; i < streamInfoList.size(); i++) {
            streamInfo = streamInfoList.get(i);
            // Example: the map holds uid 7 -> "a"; a new entry for uid 7 named "b" leaves "a",
            // while one named "a" leaves nothing. Uids absent from the new list are not left here.
            if (mHYAudioStreamMap.containsKey(streamInfo.getLPresenterUid())) {
                String oldStream = mHYAudioStreamMap.get(streamInfo.getLPresenterUid());
                KLog.info(TAG, "stopOldStream presenterUid=%d, streamName=%s", streamInfo.getLPresenterUid(), oldStream);
                if (!oldStream.equals(streamInfo.getSStreamName())) {
                    MediaVideoProxy.getInstance().leaveStream(oldStream);
                }
            }
        }
    }

    private void switchLine() {
        List<String> audioStreamList = convertHYStreamMapToList(mHYAudioStreamMap);
        switchToHYAudioLine(audioStreamList);
    }

    /**
     * Always returns a new list, empty for a null or empty map; its order follows the HashMap
     * values and is not defined.
     */
    private ArrayList<String> convertHYStreamMapToList(Map<Long, String> audioStreamMap) {
        ArrayList<String> list;
        if (audioStreamMap == null || audioStreamMap.size() == 0) {
            list = new ArrayList<String>();
            KLog.info(TAG, "  convertHYStreamMapToList audioStreamMap is empty");
        } else {
            list = new ArrayList<String>(audioStreamMap.values());
        }
        return list;
    }

    /**
     * Re-joins the known streams without a new request, and only when a fetch has cached live info
     * and the current top and sub channel still match it.
     */
    public synchronized void pullMultiMicStream() {
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        if (mLiveInfo == null) {
            KLog.info(TAG, "mLiveInfo is null");
            return;
        }
        if (mLiveInfo.getSid() != liveInfo.getSid() || mLiveInfo.getSubSid() != liveInfo.getSubSid()) {
            KLog.info(TAG, "mLiveInfo sid or subsid no equal liveInfo sid or subid");
            return;
        }
        KLog.info(TAG, "switch line and pullMultiMicStream ");
        if (mHYAudioStreamMap.size() > 0) {
            List<String> audioStreamList = convertHYStreamMapToList(mHYAudioStreamMap);
            switchToHYAudioLine(audioStreamList);
        } else {
            KLog.info(TAG, "mStreamName size is 0");
        }
    }

    /**
     * Clears all per-channel state, unregisters the message handler and zeroes both mic counters;
     * streams already joined are not left here.
     */
    public synchronized void resetMicData() {
        KLog.info(TAG, "reset Data");
        if (mHYAudioStreamMap.size() > 0) {
            mHYAudioStreamMap.clear();
        }
        removeHuyaMultiMicHandler();
        mLiveInfo = null;
        mHuyaMicSize = 0;
        mYYMicSize = 0;
        mLastNetWorkType = "";
    }

    /**
     * Handles a pushed stream list; a notice without streams, or whose presenter uid is 0 or
     * differs from the current live presenter, is ignored.
     */
    public void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice) {
        if (notice != null) {
            long lPresenterUid = notice.getLPresenterUid();
            ILiveInfo liveInfo = ServiceRepository.instance()
                    .getService(ILiveChannelModule.class)
                    .getLiveInfo();
            // With no live info the presenter uid is taken as 0, which the check below always
            // rejects.
            long livePresenterUid = liveInfo == null ? 0 : liveInfo.getPresenterUid();
            KLog.info(TAG, "onMultiMicStreamInfoNotice micPresenterUid=%d, livePresenterUid=%d", lPresenterUid, livePresenterUid);

            if (notice.getMStreamInfo() == null || notice.getMStreamInfo().isEmpty()) {
                return;
            }

            if (lPresenterUid == 0 || livePresenterUid == 0 || lPresenterUid != livePresenterUid) {
                // 如果不是当前直播用户的流, 不处理
                KLog.info(TAG, "current live has change");
                return;
            }

            pullMultiMicStream(notice.getMStreamInfo());
        }
    }


    /**
     * Leaves and forgets only the first seat whose stored name equals the ended stream name; an
     * unknown name changes nothing.
     */
    public synchronized void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice) {
        if (notice != null) {
            String streamName = notice.getSStreamName();
            KLog.info(TAG, "onMultiMicStreamInfoEndNotice streamName=%s", streamName);

            String oldStream;
            Iterator<Map.Entry<Long, String>> it = mHYAudioStreamMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, String> entry = it.next();
                oldStream = entry.getValue();
                if (oldStream.equals(streamName)) {
                    KLog.info(TAG, "onMultiMicStreamInfoEndNotice removeStreamName streamName=%s", streamName);
                    MediaVideoProxy.getInstance().leaveStream(streamName);
                    // Removing through the map instead of the iterator is followed at once by
                    // break, so the iterator is never advanced after the change.
                    mHYAudioStreamMap.remove(entry.getKey());
                    break;
                }
            }
        }
    }

    private boolean isNetWorkEnable() {
        boolean isEnable;
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            isEnable = true;
            KLog.info(TAG, "return  TRUE cause wifi active");
        } else {
            isEnable = false;
            KLog.info(TAG, "return  False cause no net work");
        }
        return isEnable;
    }

    private void reGetMultiMicIfNeed() {
        Context context = BaseApp.gContext;
        boolean available = NetworkUtil.isNetworkAvailable(context);
        KLog.info(TAG, "available :" + available);
        if (available) {
            KLog.info(TAG, "getMultiMicStreamInfoMap on wifi");
            getMultiMicStreamInfoMap();
        } else {
            KLog.info(TAG, "no netWork");
        }
    }

    /**
     * add handler for listen mic life cycle
     */
    public void addHuyaMultiMicHandler() {
        KLog.debug(TAG, "addHuyaMultiMicHandler ");
        if (mHandler == null) {
            mHandler = ThreadUtils.newThreadHandler(TAG, new MultiMicHandler());
        }
        // Called on every line switch, so the handler is registered again each time
        // switchToHYAudioLine runs.
        MediaVideoProxy.getInstance().addMsgHandler(mHandler);
    }

    /**
     * remove the mic message handler
     */
    public void removeHuyaMultiMicHandler() {
        KLog.debug(TAG, "removeHuyaMultiMicHandler");
        // Leaves mHandler set, so a later add registers the same handler again.
        if (mHandler != null) {
            MediaVideoProxy.getInstance().removeMsgHandler(mHandler);
        }
    }

    /**
     * Receives media proxy messages; it only starts fetches or line switches, and it returns true
     * for every message.
     */
    private class MultiMicHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case YCMessage.MsgType.onVideoStreamInfoNotify: {
                    // The message object is cast without a check, so onVideoStreamInfoNotify must
                    // carry a VideoStreamInfo.
                    YCMessage.VideoStreamInfo streamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                    boolean isInChannelChannel = ServiceRepository.instance().getService(ILiveChannelModule.class).isInChannel();
                    KLog.info(TAG, "onVideoStreamInfoNotify isInChannelChannel=%b，state=%d, streamName=%s", isInChannelChannel, streamInfo.state, streamInfo.streamName);
                    // state 4 is the huya retry state: refetch stream info while still in channel
                    if (streamInfo.state == YCMessage.VideoStreamInfo.Retry && isInChannelChannel) {
                        getMultiMicStreamInfoMap();
                    }
                    break;
                }
                case YCMessage.MsgType.onNoAvailableVPInfo: {
                    KLog.info(TAG, "onNoAvailableVPInfo");
                    // Locks the helper so the map is not rebuilt while it is read; with known
                    // streams it re-switches, otherwise it fetches the list first.
                    synchronized (MultiMicHelper.this) {
                        if (!(FP.empty(mHYAudioStreamMap))) {
                            switchLine();
                        } else {
                            getMultiMicStreamInfoMap();
                        }
                    }
                }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * switch huya audio line
     *
     * @param nameList stream name
     */
    public void switchToHYAudioLine(List<String> nameList) {
        KLog.info(TAG, "switchToHYAudioLine");
        addHuyaMultiMicHandler();
        // The bitrate is only logged; it is not passed to the VP request.
        int bitRate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();

        // Without a network the handler is still registered, but no VP request or join is made.
        if (!isNetWorkEnable()) {
            KLog.info(TAG, "Net Work NO isNetworkAvialable");
        } else {
            KLog.info(TAG, "switch to huya multi mic bitRate : %d ", bitRate);
            // The use case is 3 for FM live rooms and 1 otherwise, and it is passed unchanged to
            // getAudienceVPInfo.
            int vpuseCase = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isFMLiveRoom() ?
                    3 :
                    1;
            ServiceRepository.instance().getService(IVPModule.class).getAudienceVPInfo(nameList, vpuseCase, new IVPModule.GetVPCallback() {
                @Override
                public void onGetVpResult(byte[] data, int vptype, String resourcemap) {
                    // On a VP result, sets media config key 123 from the OMX switch, turns P2P
                    // off, then joins with the returned data.
                    IMediaModule module = MediaModule.getInstance();
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(123, OMXConfig.isSwitchOn() ? 1 : 0);
                    module.getMediaConfig().setConfigs(0, map);
                    GlobalVar.useP2P(false);
                    // Sid and sub sid are read from the live info when the result arrives, not
                    // when the request was made.
                    module.getMediaVideoAction().join(
                            ServiceRepository.instance().
                                    getService(ILiveChannelModule.class).
                                    getLiveInfo().
                                    getSid(),
                            ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid(),
                            data, vptype, resourcemap);
                }

                @Override
                public void onError() {
                    KLog.info(TAG, "getAudienceVPInfo error");
                }
            });
        }
    }

    /**
     * onHYMicChange
     *
     * @param size mic count
     */
    public void setHuyaMicSize(int size) {
        // Only stores the count; nothing in this class reads it except getHYMicSize.
        KLog.info(TAG, "onHYMicChange mic size :%d", size);
        this.mHuyaMicSize = size;
    }

    /**
     * @return hy mic size
     */
    public int getHYMicSize() {
        return mHuyaMicSize;
    }

    /**
     * @return yy mic size
     */
    public int getYYMicSize() {
        // Set to 0 by resetMicData and not assigned anywhere else in this class.
        return mYYMicSize;
    }
}
