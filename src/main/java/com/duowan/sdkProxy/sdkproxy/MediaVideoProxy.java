/*
 * Wraps the YCMedia SDK for video playback. It keeps the session state (uid, sid, subSid, stream
 * ids, show and background flags) and turns calls such as join, getCdnVpList, startStream and
 * leave into YCMediaRequest calls. A VP list from join or from the getCdnVpList callback goes
 * through preLoginMedia into loginMedia, which sends login, stream name and SetVPList in that
 * order. A handler thread receives SDK messages while at least one listener is registered, updates
 * the stream-name maps used by leaveStream, and forwards each message to the listeners.
 * setInChannel(true) must come first, because join, setUserInfo and startStream refuse while not
 * in a channel.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaVideoProxy implements IMediaVideo {
    private static final String TAG = "[SolleTix]" + MediaVideoProxy.class.getSimpleName();
    private static MediaVideoProxy mInstance;
    private final Object mLock = new Object();
    /**
     * Listener handlers that receive SDK messages, guarded by mLock. When the list goes from empty
     * to non-empty, mHandler is registered with YCMedia, and it is unregistered when the list
     * becomes empty again.
     */
    private List<Handler> mHandlers = new ArrayList<>();
    /**
     * mSid and mSubSid come from setInChannel, and join overwrites mUid and mSid; loginMedia sends
     * them in the login and SetVPList requests.
     */
    private long mUid = 0;
    private long mSubSid = 0;
    private long mSid = 0;
    /**
     * mBitRate, mIsH265 and mStreamName hold the last getCdnVpList arguments, so
     * onNoAvailableVPInfo can request a CDN VP list again with the same values.
     */
    private int mBitRate = 0;
    private boolean mIsH265 = false;
    /**
     * Ids returned by startStream for the main and FLAC streams; 0 means none, and stopStream
     * resets them to 0.
     */
    private long mStreamId;
    private long mFlacStreamId;
    /**
     * Time of the last leave, in milliseconds. A login 10 ms after a leave sleeps for the
     * remaining 35 - 10 = 25 ms.
     */
    private long mLastLeaveTmHy = 0;
    private final long MIN_LEAVE_JOIN_INTERVAL = 35;
    private int mVpListType;
    private String mStreamName;
    private boolean mIsAvailable;
    /**
     * join and setUserInfo set this true and leave sets it false, so preLoginMedia drops VP lists
     * that arrive after a leave.
     */
    private boolean mIsShowPlay = false;
    /**
     * Both maps are keyed by stream name and filled or emptied by the message handler; leaveStream
     * needs an entry in each.
     */
    Map<String, Long> stremNameToStreamId = new HashMap<>();
    Map<String, Long> stremNameToUserGroupId = new HashMap<>();
    private byte[] mVPList = null;
    private byte[] httpToken = null;

    private int mLineIndex = 0;
    private int mCurrentBitrate = 0;
    private boolean mIsHuyaLine = false;
    /**
     * Together with mInChannel, these flags gate join, setUserInfo and startStream: they refuse
     * when inactivated unless background play is needed.
     */
    private boolean mInactivate = false;
    private boolean mIsNeedBackgroundPlay = false;
    private boolean mInChannel = false;
    /**
     * Lazily creates the single instance; the constructor starts the message handler thread.
     */
    public static MediaVideoProxy getInstance() {
        if (mInstance == null) {
            mInstance = new MediaVideoProxy();
        }
        return mInstance;
    }

    public void saveLineInfo(int lineIndex, int currentBitrate, boolean isHuyaLine) {
        mLineIndex = lineIndex;
        mCurrentBitrate = currentBitrate;
        mIsHuyaLine = isHuyaLine;
        KLog.info(TAG, "saveLineInfo(lineIndex:%d,currentBitrate:%d,isHuyaLine:%b)",mLineIndex,mCurrentBitrate,mIsHuyaLine);
    }

    public boolean isHuyaLine() {
        return mIsHuyaLine;
    }

    /**
     * The sid and subSid stored here are what loginMedia uses for the login and SetVPList
     * requests.
     */
    public void setInChannel(boolean inChannel , long sid , long subSid) {
        KLog.info(TAG,"setInChannel = %b ", inChannel);
        mInChannel = inChannel;
        mSid = sid;
        mSubSid = subSid;
    }

    public boolean isInChannel(){
        return mInChannel;
    }

    public void setInactivate(boolean inactivate) {
        KLog.info(TAG,"setInactivate = %b" ,inactivate);
        mInactivate = inactivate;
    }

    public boolean isShow() {
        return  mIsShowPlay;
    }

    public void setIsShowPlay(boolean isShowPlay) {
        this.mIsShowPlay = isShowPlay;
    }

    /**
     * Blocks the calling thread until MIN_LEAVE_JOIN_INTERVAL ms have passed since lastLeaveTm. A
     * negative difference (clock moved back) is only logged with no wait, and an interrupted sleep
     * is logged and the caller goes on.
     */
    private void checkLeaveJoinInterval(long lastLeaveTm) {
        long diff = System.currentTimeMillis() - lastLeaveTm;
        if (diff < 0) {
            KLog.error(TAG, "diff not valid!");
        } else if (diff < MIN_LEAVE_JOIN_INTERVAL) {
            KLog.info(TAG, "delay join %d ms", MIN_LEAVE_JOIN_INTERVAL - diff);
            try {
                Thread.sleep(MIN_LEAVE_JOIN_INTERVAL - diff);
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
    }

    private MediaVideoProxy() {
        // Every SDK message is handled under mLock, so map updates and forwarding cannot
        // interleave with addMsgHandler, removeMsgHandler or leaveStream.
        mHandler = ThreadUtils.newThreadHandler("[HY]MediaVideoProxy", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                synchronized (mLock) {
                    switch (msg.what) {
                        case YCMessage.MsgType.onVideoliveBroadcastNotify: {
                            YCMessage.VideoliveBroadcastInfo broadcastInfo = (YCMessage.VideoliveBroadcastInfo) msg.obj;
                            // Audio-only broadcast notifies return here, before the forwarding
                            // loop, so listeners never receive them.
                            if (broadcastInfo.audioOnly){
                                KLog.info(TAG,"onVideoliveBroadcastNotify audioOnly ignore this notify");
                                return true;
                            }
                            break;
                        }
                        case YCMessage.MsgType.onVideoStreamInfoNotify: {
                            YCMessage.VideoStreamInfo streamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                            // Arrive records the stream's id and user group id under its name;
                            // Stop removes both entries.
                            if (streamInfo.state == YCMessage.VideoStreamInfo.Arrive) {
                                stremNameToStreamId.put(streamInfo.streamName, streamInfo.streamId);
                                stremNameToUserGroupId.put(streamInfo.streamName, streamInfo.userGroupId);
                            } else if (streamInfo.state == YCMessage.VideoStreamInfo.Stop) {
                                if (stremNameToStreamId.containsKey(streamInfo.streamName)) {
                                    stremNameToStreamId.remove(streamInfo.streamName);
                                }

                                if (stremNameToUserGroupId.containsKey(streamInfo.streamName)) {
                                    stremNameToUserGroupId.remove(streamInfo.streamName);
                                }
                            }
                            break;
                        }
                        case YCMessage.MsgType.onSetVpListResult:
                        {
                            YCMessage.SetVpListResult setVpListResult = (YCMessage.SetVpListResult) msg.obj;
                            // Success records the ids, and the no-resources and no-matching
                            // statuses drop them; other statuses leave the maps unchanged, but the
                            // message is still forwarded.
                            if (setVpListResult.status == YCMessage.SetVpListResult.MET_GETVP_AUDIENCE_SUCCESS) {
                                stremNameToStreamId.put(setVpListResult.streamName, setVpListResult.streamId);
                                stremNameToUserGroupId.put(setVpListResult.streamName, setVpListResult.userGroupId);
                            } else if (setVpListResult.status == YCMessage.SetVpListResult.MET_GETVP_AUDIENCE_NORESOURCES || setVpListResult.status == YCMessage.SetVpListResult.MET_GETVP_AUDIENCE_NOMATCHING) {
                                if (stremNameToStreamId.containsKey(setVpListResult.streamName)) {
                                    stremNameToStreamId.remove(setVpListResult.streamName);
                                }
    
                                if (stremNameToUserGroupId.containsKey(setVpListResult.streamName)) {
                                    stremNameToUserGroupId.remove(setVpListResult.streamName);
                                }
                            }
                            break;
                        }
                        case YCMessage.MsgType.onNoAvailableVPInfo:
                            // Only in P2P mode with a network does this fetch a CDN VP list again,
                            // using the parameters saved by the last getCdnVpList.
                            if (GlobalVar.isP2P()) {
                                if (NetworkUtil.isNetworkAvailable(ArkValue.gContext)) {
                                    getCdnVpList(mBitRate, mStreamName, mUid, mSubSid, mIsH265);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Forwarding runs after the switch, so listeners see maps that already reflect
                    // this message.
                    for (Handler handler : mHandlers) {
                        handler.sendMessage(handler.obtainMessage(msg.what, msg.obj));
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Tells the SDK the app is in the foreground, saves the arguments for later refetches, and
     * asks IVPModule for CDN VP info with the code type derived from the bitrate. The result goes
     * through preLoginMedia, so it is ignored unless playback is showing; an error is only logged.
     */
    public void getCdnVpList(int bitrate, String streamName, long uid, long subSid, boolean isH265) {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(false));
        mUid = uid;
        mSubSid = subSid;
        mBitRate = bitrate;
        mStreamName = streamName;
        mIsH265 = isH265;
        ServiceRepository.instance().getService(IVPModule.class).getCdnVpCdnInfo(0, streamName, getCodeTypeByBitrate(bitrate,isH265), new IVPModule.GetVPCallback() {
            @Override
            public void onGetVpResult(byte[] param, int vpType, String streamName) {
                preLoginMedia(param, vpType, streamName);
            }

            @Override
            public void onError() {
                KLog.info(TAG, "getCdnVpList error");
            }
        });
    }


    /***
     * @param subSid 子频道
     */
    public long join(long uid, long sid, long subSid, byte[] param, int vpType, String streamName) {
        KLog.info(TAG, "join(uid: %d, sid: %d, subSid: %d， vpType: %d, streamName: %s)", uid, sid, subSid, vpType, streamName);
        long yprID = 0;
        if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)){
            KLog.info(TAG, "app is onBackGround mInChannel=%b, mInactivate=%b, mIsNeedBackgroundPlay=%b");
            yprID = -1;
            return yprID;
        }
        mIsShowPlay = true;
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(111, 1);
        setConfigs(0, configs);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(false));
        mUid = uid;
        mSid = sid;
        preLoginMedia(param,vpType,streamName);
        return yprID;
    }
    /**
     * The type is stored even when the list is null; only a non-null list goes on to loginMedia.
     */
    private void preLoginMedia(byte[] param, int vpType, String streamName) {
        if (!mIsShowPlay){
            KLog.warn(TAG, "preLoginMedia already leave media!");
            return;
        }
        mVpListType = vpType;
        mVPList = param;
        if (mVPList == null) {
            KLog.error(TAG,"preLoginMedia vp list is null");
            return;
        }
        KLog.info(TAG, "preLoginMedia get vp list success mVpListType=%d",mVpListType);
        loginMedia(streamName);
    }

    /**
     * Synchronized on the instance rather than mLock. The leave-interval wait comes first, and
     * SetVPList is always the last request.
     */
    private synchronized void loginMedia(String streamName ){
        KLog.info(TAG, "login media hysdk: %s, %d", streamName, System.currentTimeMillis());
        httpToken = new byte[]{1};
        // The wait runs before any request is sent, while this method's lock is held.
        checkLeaveJoinInterval(mLastLeaveTmHy);
        if (!GlobalVar.isP2P()) {
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(GlobalVar.getAppKey(), mSid, mUid, 0, 0, 0, httpToken));
        }
        int loginFlag = 0;
        // the vp list type goes into the high 16 bits, except for type 3
        if (mVpListType != 3) {
            // For example, type 2 gives loginFlag 2 << 16 = 131072, while type 3 leaves it 0.
            loginFlag |= mVpListType << 16;
        }
        // With an empty or null stream name, neither the metadata nor the stream name is sent, but
        // the VP list still is.
        if (!FP.empty(streamName)) {
            Map<Byte, Integer> mMetaDatas = new HashMap<>();
            mMetaDatas.put((byte) 61, 2);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(mMetaDatas));
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamName(streamName.getBytes()));
        } else {
            KLog.info(TAG, "setStreamName empty");
        }
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(mSubSid, loginFlag, mVPList));
    }

    private Handler mHandler = null;



    @Override
    public void leave() {
        mIsShowPlay = false;
        mStreamName = "";
        KLog.info(TAG, "leave media");
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(315, 0);
        setConfigs(0, configs);
        mLastLeaveTmHy = System.currentTimeMillis();
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
        Map<Integer, Integer> configs1 = new HashMap<>();
        configs1.put(309, 0);
        setConfigs(0, configs1);
        stopStream(mStreamId, false);
        stopStream(mFlacStreamId, true);
    }

    @Override
    public void startVideo(long userGroupId, long streamId) {
        setAvailable(true);
        KLog.info(TAG, "startVideo(userGroupId:%d,streamId:%d)", userGroupId, streamId);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartSubscribeVideo(userGroupId, streamId));

    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public void setAvailable(boolean b) {
        mIsAvailable = b;
    }

    @Override
    public void stopVideo(long userGroupId, long streamId) {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(userGroupId, streamId));
    }

    @Override
    public void setConfigs(int appId, Map<Integer, Integer> configs) {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));
    }

    @Override
    public void setP2PConfigs(int appId, Map<Integer, String> configs) {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(appId, configs));
    }

    @Override
    public void addMsgHandler(Handler msgHandler) {
        if (msgHandler != null) {
            synchronized (mLock) {
                if (mHandlers.size() == 0) {
                    YCMedia.getInstance().addMsgHandler(mHandler);
                }

                if (!mHandlers.contains(msgHandler)){
                    mHandlers.add(msgHandler);
                }
            }
        }
    }

    @Override
    public void removeMsgHandler(Handler msgHandler) {
        if (msgHandler != null) {
            synchronized (mLock) {
                if (mHandlers.contains(msgHandler)) {
                    mHandlers.remove(msgHandler);
                }

                if (mHandlers.size() == 0) {
                    YCMedia.getInstance().removeMsgHandler(mHandler);
                }
            }
        }
    }

    /**
     * Sends YCLeaveStream only when both maps have an entry for the name; otherwise it does
     * nothing.
     */
    public void leaveStream(String streamName) {
        synchronized (mLock) {
            if (stremNameToUserGroupId.containsKey(streamName) && stremNameToStreamId.containsKey(streamName)) {
                long userGroupId = stremNameToUserGroupId.get(streamName);
                long streamId = stremNameToStreamId.get(streamName);
                KLog.info(TAG, "leaveStream userGroupId=%d, streamId=%d", userGroupId, streamId);
                YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(userGroupId, streamId));
            }
        }
    }

    @Override
    public boolean setUserInfo(int _appid, long _userUid, int _wanIp, int _wanIsp, int _areaType, byte[] _token) {
        boolean needRelease = false;
        if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)) {
            KLog.info(TAG, "app is onBackGround!");
            return needRelease;
        }
        mIsShowPlay = true;
        checkLeaveJoinInterval(mLastLeaveTmHy);
        KLog.info(TAG, "setUserInfo appId=%d, uid=%d", _appid, _userUid);
        needRelease = YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUserInfo(_appid, _userUid, _wanIp, _wanIsp, _areaType, new byte[]{0x01}));
        return  needRelease;
    }

    @Override
    public long startStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int codeRate, List<String> flvIpList, Map<String, String> p2pMap) {
        long longStreamId = 0;
        if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)) {
            KLog.info(TAG, "app is onBackGround!");
            return longStreamId;
        }

        longStreamId = YCMedia.getInstance().getStreamID(streamType,presenterUid,codeRate,p2pMap);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartStream(streamType, presenterUid, sid, flvId, url, codeRate * 1000, flvIpList, p2pMap, longStreamId));
        if (streamType == YCMedia.STREAM_TYPE.FLAC_IN_FLV_STREAM.getType()) {
           mFlacStreamId = longStreamId;
           tieAVStream(mStreamId,mFlacStreamId);
        } else {
            mStreamId = longStreamId;
        }
        KLog.info(TAG, "startStream streamId=%d",longStreamId);
        return longStreamId;
    }

    @Override
    public boolean stopStream(long streamId, boolean isFlac) {
        boolean isSuccess = false;
        if (streamId == 0) {
            return isSuccess;
        }
        KLog.info(TAG, "stopStream streamId=%d",streamId);
        if (isFlac) {
            isSuccess = YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopStream(mFlacStreamId));
            mFlacStreamId = 0;
        } else {
            isSuccess = YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            mStreamId = 0;
        }
        return isSuccess;
    }

    @Override
    public boolean tieAVStream(long videoStreamId, long audioStreamId) {
        KLog.info(TAG, "tieAVStream videoStreamId=%d, audioStreamId=%d", videoStreamId, audioStreamId);
        return YCMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(videoStreamId, audioStreamId));
    }

    /**
     * Gives 0 unless rates is positive and a multiple of 100. Without H265, 2000 gives 2000/100 +
     * 400 = 420 and 10000 gives 1000 + 100 = 1100. With H265, 2000 gives 520 and 10000 gives 4100.
     * Exactly 8000 uses the lower branch: 480 or 580.
     */
    public int getCodeTypeByBitrate(int rates,boolean isH265){
        int codeType = 0;
        if (isH265) {
            if (rates > 0 && rates%100 == 0) {
                if (rates > 8000) {
                    codeType = (4000 + (rates / 100));
                } else {
                    codeType = ((rates / 100) + 500);
                }
            }
        } else {
            if (rates > 0 && rates%100 == 0){
                if (rates > 8000){
                    codeType = (1000 + (rates / 100));
                }else{
                    codeType = ((rates / 100) + 400);
                }
            }
        }
        KLog.info(TAG, "code rate : (%d,%d),isH265 : %b", rates,codeType,isH265);
        return codeType;
    }
}
