/*
 * Chooses and switches the live-stream playback line and bitrate, doing most of its work as
 * runnables posted to one background handler thread. Live notices, stream-setting notices, FLV
 * link-status reports and caller requests update MultiLineData and MultiLineConfig, then lead into
 * preSwitchLine. preSwitchLine either lets AutoSwitcher pick a line by CDN policy level or replays
 * the current line through realSwitchLineTo. realSwitchLineTo records the target, checks pause,
 * network and channel state, then drives the HY line (after fetching VP info) or a CDN line
 * (possibly after fetching a CDN token); success ends in switchLineFinish, failure rolls back
 * SwitchTransaction. Flags such as mNeedSwitchWhenLivingInfoArrived and mNeedValidateCdnMediaToken
 * carry decisions from one call to the next, and init must run first because it creates
 * mMultiLineData and mSwitcher.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.mic.MultiMicHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineCallback;
import com.duowan.multiline.api.LiveNotifyEvent;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.data.MultiLineData;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineAdapter{

    private static final String TAG = "[KWMultiLineModule]LISTENER";
    /**
     * Created in init with the same MultiLineData and this adapter; stays null until init has run.
     */
    private AutoSwitcher mSwitcher = null;
    private MultiLineData mMultiLineData;
    protected BeginLiveNotice mNotice = null;

    /**
     * Holds the iHashPolicy of the last element passed to setStreamInfoList; switchLineFinish
     * reports it only when no BeginLiveNotice is held.
     */
    private int mHashPolicy = 0;
    /**
     * Volatile because reset writes it on the caller thread while posted runnables read it. It
     * starts true, reset sets it false, and live notices or a stream list set it true again; FLV
     * status handling and the P2P/FLV toggles do nothing while it is false.
     */
    private volatile boolean mLiveBegin = true;
    /**
     * When false, an automatic CDN switch uses the line's stored FLV anti-code instead of querying
     * a fresh token; switchCDNLine and getFlvFullUrl set it back to true after one use, so the
     * shortcut lasts for a single switch.
     */
    private boolean mNeedValidateCdnMediaToken = true;
    /**
     * Set to true whenever a switch is deferred or refused (paused, no network, not in channel,
     * callback veto), so that the next onLiveInfoArrived runs preSwitchLine instead of only
     * checking the current line.
     */
    private boolean mNeedSwitchWhenLivingInfoArrived = true;
    /**
     * Volatile because setIsPause may be called from any thread while realSwitchLineTo and
     * shouldSwitchLine read it on the handler thread.
     */
    private volatile boolean mIsPause = false;
    private boolean mIsStreamInfoFromList;
    private IMultiLineCallback mCallback;
    /**
     * Last FLV-over-HTTP status below 1000 from onFlvHttpStatusNotify; onBeginLiveNotice treats a
     * status of 0 or 10 as "currently playing", and reset clears it to null.
     */
    private YCMessage.FlvOverHttpLinkStatus mFlvOverHttpLinkStatus;
    private MultiLineEvent.SwitchLineTip mSwitchLineTip;


    //定时检测网络是否有用
    private static final int MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE = 1002;

    //定时检测是否对P2P进行鉴权
    private static final int MSG_ON_GET_CDN_TOKEN = 1003;
    /**
     * Message 1002 broadcasts OnNetworkUnAvailableSwitchLine after the 5-second no-network delay
     * set in shouldSwitchLine; message 1003 refreshes the P2P token, and that refresh schedules
     * the next one. Returning true marks every message as handled.
     */
    private Handler mHandler = ThreadUtils.newThreadHandler("MULTILIEN", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE) {
                ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
            } else if (msg.what == MSG_ON_GET_CDN_TOKEN) {
                getCdnTokenToP2p();
            }
            return true;
        }
    });

    /**
     * Creates the data holder and switcher before registering for events, so an event arriving
     * right after registration finds both objects; config init is posted so it runs on the handler
     * thread.
     */
    public void init() {
        KLog.info(TAG, "init");
        mMultiLineData = new MultiLineData();
        mSwitcher = new AutoSwitcher(mMultiLineData, this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().init();
            }
        });

        ArkUtils.register(this);
    }

    /**
     * Unregisters first so no new events arrive, then drops every queued runnable and timer before
     * posting config unInit; mMultiLineData.unInit runs at once on the calling thread.
     */
    public void unInit() {
        ArkUtils.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().unInit();
            }
        });

        mMultiLineData.unInit();
    }

    /**
     * 设置回调
     * @param callback
     */
    public void setCallback(IMultiLineCallback callback) {
        mCallback = callback;
    }

    /**
     * 设置暂停
     * @param isPause
     */
    public void setIsPause(boolean isPause){
        mIsPause = isPause;
    }

    /**
     * 获取是否暂停
     * @return
     */
    public boolean isPause(){
        return mIsPause;
    }

    /**
     * 离开切线
     */
    public void reset() {
        KLog.info(TAG, "reset");
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                clearMultiLineData();
                setBeginLiveNotice(null, null);
            }
        });
        setIsPause(false);
        mNeedValidateCdnMediaToken = true;
        mLiveBegin = false;
        mIsStreamInfoFromList = false;
        mFlvOverHttpLinkStatus = null;
        RetryPolicy.getInstance().reset();
        SwitchTransaction.getInstance().reset();
        MultiLineConfig.getInstance().reset();
    }

    /**
     * 清空线路信息
     */
    protected void clearMultiLineData() {
        mMultiLineData.clearData();
    }

    /**
     * 是否有可用线路
     * @return
     */
    public boolean hasValidLine(){
        return mMultiLineData.hasValidLine();
    }

    /**
     * 直播信息到来
     * @param liveNotice
     */
    public void onLiveInfoArrived(final BeginLiveNotice liveNotice, final StreamSettingNotice settingNotice) {
        if (mNeedSwitchWhenLivingInfoArrived) {
            mNeedValidateCdnMediaToken = false;
        } else {
            mNeedValidateCdnMediaToken = true;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Applies the setting notice before the live notice so the original bitrate is
                // already in MultiLineConfig when the line data is rebuilt.
                setBeginLiveNotice(liveNotice, settingNotice);

                if (liveNotice != null) {
                    mLiveBegin = true;
                    KLog.info(TAG, "onLiveInfoArrived pid=%d, needSwitch=%b",
                        liveNotice.getLPresenterUid(), mNeedSwitchWhenLivingInfoArrived);
                    
                    if (mNeedSwitchWhenLivingInfoArrived) {
                        preSwitchLine();
                    }else{
                        //如果之前客户端调用了setStreamInfoList，在这里需要重新判断输入流地址列表和现在的当前流地址是否一致
                        if (!isCurrentIndexInList()) {
                            KLog.info(TAG, "livingInfo changed after setStreamInfoList, switch line");
                            mIsStreamInfoFromList = false;
                            preSwitchLine();
                        } else {
                            KLog.info(TAG, "livingInfo not changed just update line info");
                            postMultiLineInfo();
                        }
                    }
                    // Restored after each non-null notice, so only the first live info after a
                    // successful setStreamInfoList skips the full switch.
                    mNeedSwitchWhenLivingInfoArrived = true;
                } else {
                    // A null notice also arrives from preSwitchLine when no valid line exists; the
                    // runnable above has already cleared the notice and the lines, and the OMX
                    // switch is turned off here.
                    KLog.info(TAG, "onLiveInfoArrived notice=null");
                    //$TODO:意味着视频直播关闭，视频播放关闭，需要停止omx解码
                    OMXConfig.mSurportOMXSwitch = false;
                    postMultiLineInfo();
                }
            }
        });
    }

    /**
     * 流信息是否来自setStreamInfoList
     * @return
     */
    public boolean isStreamInfoFromList() {
        return mIsStreamInfoFromList;
    }

    /**
     * 设置流信息LIST，非自动切线用
     * @param streamInfoList
     */
    public void setStreamInfoList(final ArrayList<SimpleStreamInfo> streamInfoList, final long pUid,
                                  final long sid, final long subSid) {
        // streamInfoList needs at least one element because get(0) is read first. The multi-stream
        // layout and both bitrates come from the first element only; every element becomes one
        // StreamInfo line with the given uid and channel ids.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MultiStreamInfo> multiStreamInfos = streamInfoList.get(0).getVMultiStreamInfo();
                ArrayList<StreamInfo> streamInfos = new ArrayList<>();
                for (SimpleStreamInfo simpleStreamInfo : streamInfoList) {
                    //将SimpleStreamInfo转换为StreamInfo
                    StreamInfo streamInfo = new StreamInfo();
                    streamInfo.setLPresenterUid(pUid);
                    streamInfo.setLChannelId(sid);
                    streamInfo.setLSubChannelId(subSid);
                    streamInfo.setSStreamName(simpleStreamInfo.getSStreamName());
                    streamInfo.setSFlvUrl(simpleStreamInfo.getSFlvUrl());
                    streamInfo.setSFlvUrlSuffix(simpleStreamInfo.getSFlvUrlSuffix());
                    streamInfo.setSFlvAntiCode(simpleStreamInfo.getSFlvAntiCode());
                    // Lines built from a stream list carry no HLS data; they are marked
                    // multi-stream with mobile priority rate 0.
                    streamInfo.setSHlsUrl(null);
                    streamInfo.setSHlsUrlSuffix(null);
                    streamInfo.setSHlsAntiCode(null);
                    streamInfo.setILineIndex(simpleStreamInfo.getILineIndex());
                    streamInfo.setIIsMultiStream(1);
                    streamInfo.setIMobilePriorityRate(0);
                    streamInfo.setVFlvIPList(simpleStreamInfo.getVFlvIPList());
                    streamInfo.setIIsP2PSupport(simpleStreamInfo.getIIsP2PSupport());
                    streamInfo.setSP2pUrl(simpleStreamInfo.getSP2pUrl());
                    streamInfo.setSP2pUrlSuffix(simpleStreamInfo.getSP2pUrlSuffix());
                    streamInfo.setSP2pAntiCode(simpleStreamInfo.getSP2pAntiCode());
                    streamInfo.setLFreeFlag(simpleStreamInfo.getLFreeFlag());
                    streamInfo.setIIsHEVCSupport(simpleStreamInfo.getIIsHEVCSupport());

                    streamInfos.add(streamInfo);
                    mHashPolicy = simpleStreamInfo.iHashPolicy;
                }

                // Line data is replaced only when both lists are non-empty; an empty result leaves
                // the previous lines and flags untouched.
                if (!FP.empty(multiStreamInfos) && !FP.empty(streamInfos)) {
                    // Lets the automatic switch started just below use each line's own anti-code
                    // without a token query.
                    mNeedValidateCdnMediaToken = false;
                    MultiLineConfig lineConfig = MultiLineConfig.getInstance();
                    lineConfig.setOriginalBitrate(streamInfoList.get(0).getIBitRate());
                    lineConfig.setServerDefaultBitrate(streamInfoList.get(0).getIDefaultBitRate());
                    mMultiLineData.setMultiLineInfo(multiStreamInfos, streamInfos, mHashPolicy);
                    KLog.info(TAG, "setStreamInfoList");

                    mLiveBegin = true;
                    mIsStreamInfoFromList = true;
                    // preSwitchLine returns whether a valid line existed, not whether media
                    // actually switched. Example: with no valid line it returns false, the flag
                    // below becomes true, and the next live info runs the full switch.
                    boolean isSwitchSuccess = preSwitchLine();
                    //如果失败，直播信息后到达定时，自动切线逻辑
                    mNeedSwitchWhenLivingInfoArrived = !isSwitchSuccess;
                } else {
                    KLog.info(TAG, "setStreamInfoList is empty");
                }
            }
        });
    }

    /**
     * 获取切线信息
     * @return
     */
    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        // Default rates are reset before the snapshot, so each broadcast reflects the current
        // config; the snapshot pairs the line list with the current index and the FLAC flag.
        resetLineDefaultRate();
        boolean isSuportFlac = MultiLineConfig.getInstance().isFlacSupport();
        MultiLineEvent.MultiLineInfo multiLineInfo =
                new MultiLineEvent.MultiLineInfo(mMultiLineData.getLines(), getCurrentLineIndex(), isSuportFlac);
        return multiLineInfo;
    }

    /**
     * Broadcasts the snapshot on the ArkUtils bus; called after most switch decisions so listeners
     * see the current index and bitrate.
     */
    void postMultiLineInfo() {
        MultiLineEvent.MultiLineInfo multiLineInfo = getMultiLineInfo();
        ArkUtils.send(multiLineInfo);
    }

    /**
     * 离开媒体
     */
    public void leaveMedia(){
        // Runs before every media switchTo so the old stream is torn down first; it also stops the
        // periodic P2P token refresh, which onPlayBegin starts again.
        MediaVideoProxy.getInstance().leave();
        stopUpdateP2PToken();
        P2PMonitor.getInstance().onLeaveMedia();
        ServiceRepository.instance().getService(IVPModule.class).cancelAllVPReq();
    }

    /**
     * 重新切线，播放器出现问题之后使用
     */
    public void reSwitchLine() {
        KLog.info(TAG, "reSwitchLine");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replays the stored line and bitrate as an automatic switch, so a paused player
                // defers it; if either is invalid, preSwitchLine picks again from the current line
                // data.
                int curIndex = getCurrentLineIndex();
                int curBitrate = getCurrentBitrate();
                if (curIndex != MultiLineConstant.INVALIDLINE && curBitrate != MultiLineConstant.INVALIDBITRATE) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", curIndex, curBitrate);
                    realSwitchLineTo(curIndex, curBitrate, true);
                }else{
                    //没有进直播间的时候就重新切线，这个时候直播信息是最新的，保证让直播信息到来之后自动走切线逻辑
                    preSwitchLine();
                }
            }
        });
    }

    /**
     * 切到用户选择的线路
     * @param lineIndex
     * @param bitrate
     * @param isAutoSwitch
     */
    public void switchLineTo(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int resultBitrate = bitrate;
                // For an HEVC line, the entry whose bitrate equals the request is mapped through
                // findBitrateByHevc; if no entry matches, the requested bitrate is used as is.
                MultiLineEvent.LineStreamInfo lineStreamInfo = mMultiLineData.getLine(lineIndex);
                if (lineStreamInfo == null) {
                    // An unknown line makes the bitrate invalid, which sends the request to
                    // preSwitchLine below instead of switching to a line that does not exist.
                    resultBitrate = MultiLineConstant.INVALIDBITRATE;
                } else if (lineStreamInfo.isSupportHEVC) {
                    List<MultiLineEvent.BitrateInfo> bitrates = lineStreamInfo.bitrates;
                    //如果该线路支持H265，查找比特率映射关系
                    for (MultiLineEvent.BitrateInfo bitrateInfo : bitrates) {
                        if (bitrateInfo.bitrate == bitrate) {
                            resultBitrate = mSwitcher.findBitrateByHevc(lineStreamInfo.isSupportHEVC, bitrateInfo);
                            KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d",
                                lineIndex, bitrate, resultBitrate);
                            break;
                        }
                    }
                }
                if (lineIndex != MultiLineConstant.INVALIDLINE
                                && resultBitrate != MultiLineConstant.INVALIDBITRATE) {
                    realSwitchLineTo(lineIndex, resultBitrate, isAutoSwitch);
                } else {
                    //线路或者码率超出范围，自动选两者
                    preSwitchLine();
                }
            }
        });
    }

    /**
     * h265切h264
     */
    public void switchFromH265ToH264(final boolean setHevcFailed) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing unless the current line is H.265, so repeated failure reports cause
                // at most one fallback.
                if (!isCurrentLineH265()) {
                    return;
                }
                switchToH264(setHevcFailed);
            }
        });
    }

    /**
     * 切换到h264
     */
    private void switchToH264(boolean setHevcFailed) {
        // Finds the current line's entry, records the HEVC failure in config and rebuilds the
        // lines from mNotice, then walks the bitrate list fetched before the rebuild. Example:
        // entries [H.265 with hevc 8000, H.264 4000] and current 8000: i=0 matches and is H.265,
        // the next entry is H.264, so it switches to the switcher's mapping of that entry.
        List<MultiLineEvent.LineStreamInfo> lines = mMultiLineData.getLines();
        if(!FP.empty(lines)) {
            for (MultiLineEvent.LineStreamInfo line : lines) {
                if(mMultiLineData.getCurIndex() != line.lineIndex){
                    continue;
                } 

                //如果当前h265码率是列表最高码率，则去掉h265码率
                List<MultiLineEvent.BitrateInfo> bitrates = line.bitrates;
                // With no bitrate entries, nothing is switched and the method returns at the end
                // of this iteration.
                if (!FP.empty(bitrates)) {
                    KLog.info(TAG, "switchFromH265ToH264 setHevcFailed=%b", setHevcFailed);
                    MultiLineConfig.getInstance().setHevcFailed(setHevcFailed);
                    mMultiLineData.setMultiLineInfo(mNotice);
                    for (int i = 0; i < bitrates.size(); i++) {
                        // An entry's effective bitrate is its hevcBitrate when that is 0 or more,
                        // otherwise its plain bitrate; this is compared with the current bitrate.
                        int hevcBitrate = bitrates.get(i).hevcBitrate >= 0 ? bitrates.get(i).hevcBitrate : bitrates.get(i).bitrate;
                        if (hevcBitrate == mMultiLineData.getCurBitrate()) {
                            KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d",
                                bitrates.get(i).hevcBitrate, bitrates.get(i).bitrate);
                            if (bitrates.get(i).isH265) {
                                if (i + 1 < bitrates.size()) {
                                    if (!bitrates.get(i + 1).isH265) {
                                        //如果下一档不是h265，则切到下一档h264
                                        int resultBitrate = mSwitcher.findBitrateByHevc(line.isSupportHEVC, bitrates.get(i + 1));
                                        KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", resultBitrate);
                                        realSwitchLineTo(mMultiLineData.getCurIndex(), resultBitrate, true);
                                        return;
                                    }
                                }
                            } else {
                                realSwitchLineTo(mMultiLineData.getCurIndex(), bitrates.get(i).bitrate, true);
                                return;
                            }
                        }
                    }

                    // Reached when no entry matched, or the matching H.265 entry is last or is
                    // followed by another H.265 entry; the switcher then picks a suitable rate on
                    // the same line.
                    int resultBitrate = mSwitcher.findSuitableRates(mMultiLineData.getCurIndex());
                    realSwitchLineTo(mMultiLineData.getCurIndex(), resultBitrate, true);
                    return;
                }
                return;
            }
        }
    }

    /**
     * 是否应该切线
     * @param lineIndex
     * @return
     */
    private boolean shouldSwitchLine(final int lineIndex) {
        // Returns false for an unknown line or when the device reports no network. Without network
        // and while not paused, a single 1002 message is scheduled 5 seconds later;
        // realSwitchLineTo removes it at the start of the next attempt.
        boolean shouldSwitch = false;
        MultiLineEvent.LineStreamInfo lineInfo = getLine(lineIndex);
        if (lineInfo != null) {
            shouldSwitch = true;
            if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)){
                KLog.info(TAG, "isNetworkAvailable false");
                shouldSwitch = false;
                if (!mIsPause) {
                    mHandler.sendEmptyMessageDelayed(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE, 5000);
                }
            }
            KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
        }
        return shouldSwitch;
    }

    /**
     * 不存在线路切到当前线路，存在线路自动切
     * @return
     */
    protected boolean preSwitchLine() {
        // With valid lines, an index missing from the list lets AutoSwitcher choose by the
        // server's CDN policy level, while an existing index is re-switched only if RetryPolicy
        // allows another retry for it. Without valid lines, the null notice clears the notice and
        // line data on the handler thread and onNullLiveInfo is broadcast.
        boolean hasValidLine = mMultiLineData.hasValidLine();
        KLog.info(TAG, "preSwitchLine hasValidLine=%b", hasValidLine);
        if (hasValidLine) {
            OMXConfig.mSurportOMXSwitch = true;
            if (!isCurrentIndexInList()) {
                int cdnPolicyType = MultiLineConfig.getInstance().getCdnPolicyLevel();
                KLog.info(TAG, "autoSwitchByStrategy cdnPolicyType=%d", cdnPolicyType);
                mSwitcher.autoSwitchByStrategy(cdnPolicyType);
            } else {
                int currentIndex = getCurrentLineIndex();
                int currentBitrate = getCurrentBitrate();
                if (RetryPolicy.getInstance().retry(currentIndex)) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", currentIndex, currentBitrate);
                    realSwitchLineTo(currentIndex, currentBitrate, true);
                }
            }
            postMultiLineInfo();
        } else {
            KLog.info(TAG, "switchLineFailed");
            onLiveInfoArrived(null, null);
            //$TODO:意味着直播关闭，视频播放可能还存在，需要停止omx解码
            OMXConfig.mSurportOMXSwitch = false;
            ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
        }
        return hasValidLine;
    }

    /**
     * 切线
     * @param lineIndex
     * @param bitrate
     * @param isAutoSwitch
     */
    protected void realSwitchLineTo(final int lineIndex, int bitrate, boolean isAutoSwitch) {
        // Any pending no-network message belongs to an earlier attempt, so it is removed before
        // this attempt is checked.
        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);

        // Only automatic switches are deferred while paused; a user-selected line (isAutoSwitch
        // false) still goes through.
        if (mIsPause && isAutoSwitch) {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "realSwitchLineTo is Paused");
            //$TODO 当视频切到后台时，自动切线 、P2P切flv
            return;
        }

        boolean shouldSwitch = shouldSwitchLine(lineIndex);

        // The target line and bitrate are saved even when shouldSwitch is false, so a later
        // reSwitchLine or preSwitchLine retries this target.
        MediaVideoProxy.getInstance().saveLineInfo(lineIndex, bitrate, lineIndex == getHYLineIndex());

        saveCurLineInfo(lineIndex, bitrate, isAutoSwitch);

        if (shouldSwitch) {
            boolean isInChannel = MediaVideoProxy.getInstance().isInChannel();
            if (isInChannel) {
                // The callback can refuse the switch; the flag is set so the next live info
                // triggers the switch again.
                if (mCallback != null && !mCallback.canSwitchLine()) {
                    KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
                    mNeedSwitchWhenLivingInfoArrived = true;
                    return;
                }
                KLog.info(TAG, "realSwitchLine lineIndex=%d, bitrate=%d, isAutoSwitch=%b", lineIndex, bitrate, isAutoSwitch);

                // Decoder options are set only when the OMX switch is on and the HY player is in
                // use; an exception from the callback is logged and the switch continues.
                if (OMXConfig.isSwitchOn() && TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                    try {
                        if (mCallback != null) {
                            OMXConfig.setCanUseOffScreenDecoder(mCallback.canUseOffScreenDecoder());
                            mCallback.useHorizontalDecorder();
                        } else {
                            OMXConfig.setCanUseOffScreenDecoder(true);
                        }
                    } catch (Exception e) {
                        KLog.error(TAG, e.getMessage());
                    }
                }
                // Index 0 starts no media switch here; the HY line index selects the VP-info path
                // and every other index selects the CDN path.
                if (lineIndex != 0) {
                    if (lineIndex == getHYLineIndex()) {
                        switchHYLine(lineIndex, bitrate, isAutoSwitch);
                    } else {
                        switchCDNLine(lineIndex, bitrate, isAutoSwitch);
                    }
                }
                KLog.info(TAG, "finish switchLine");
            } else {
                mNeedSwitchWhenLivingInfoArrived = true;
                KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false", lineIndex, bitrate, isAutoSwitch);
            }
        } else {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false", lineIndex, bitrate, isAutoSwitch);
        }
    }

    /**
     * 当前线路是否在线路列表中
     * @return
     */
    protected boolean isCurrentIndexInList(){
        return mMultiLineData.isCurrentIndexInList();
    }

    /**
     * Passes needRefresh false so the setting only updates the original bitrate; the line data is
     * then rebuilt once by setBeginLiveNotice(notice).
     */
    void setBeginLiveNotice(BeginLiveNotice notice, StreamSettingNotice settingNotice) {
        setStreamSettingNotice(settingNotice, false);
        setBeginLiveNotice(notice);
    }

    /**
     * Reads the old original bitrate before storing the new one. Only when a refresh is asked for,
     * a notice is held and the bitrate differs are the lines rebuilt: e.g. 4000 changing to 8000
     * rebuilds them, then switches if the current index vanished, else just rebroadcasts.
     */
    void setStreamSettingNotice(StreamSettingNotice settingNotice, boolean needRefresh) {
        int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
        MultiLineConfig.getInstance().setOriginalBitrate(settingNotice);

        if (needRefresh && mNotice != null && settingNotice != null && settingNotice.iBitRate != originalBitrate) {
            setBeginLiveNotice(mNotice);
            if (!isCurrentIndexInList()) {
                KLog.info(TAG, "setStreamSettingNotice switchLine");
                preSwitchLine();
            } else {
                KLog.info(TAG, "setStreamSettingNotice just update line info");
                postMultiLineInfo();
            }
        }
    }

    /**
     * A null notice resets the server default bitrate, CDN policy level and compatible flag to 0
     * and rebuilds the line data from null. The FLAC callback fires on every call while FLAC
     * support is reported, not only on a change.
     */
    void setBeginLiveNotice(BeginLiveNotice notice) {
        KLog.info(TAG, "setBeginLiveNotice %s", notice);
        mNotice = notice;
        MultiLineConfig.getInstance().setServerDefaultBitrate(mNotice == null ? 0 : mNotice.getIMobileDefaultBitRate());
        MultiLineConfig.getInstance().setCdnPolicyLevel(mNotice != null ? mNotice.iCdnPolicyLevel : 0);
        MultiLineConfig.getInstance().setLiveCompatibleFlag(mNotice == null ? 0 : mNotice.lLiveCompatibleFlag);
        mMultiLineData.setMultiLineInfo(notice);

        if (MultiLineConfig.getInstance().isFlacSupport() && mCallback != null) {
            mCallback.onSupportFlac();
        }
    }

    /**
     * 0 means no notice is held; onBeginLiveNotice treats a value above 0 as an earlier live being
     * present.
     */
    public long getBeginLiveNoticeId() {
        return mNotice == null ? 0 : mNotice.getLLiveId();
    }

    /**
     * 保持当前线路信息
     * @param lineIndex
     * @param bitrate
     * @param auto
     */
    void saveCurLineInfo(int lineIndex, int bitrate, boolean auto) {
        mMultiLineData.saveCurLineInfo(lineIndex, bitrate, auto);
    }

    /**
     * Assumes MultiLineData returns an HY line object; realSwitchLineTo compares every target
     * index with it.
     */
    int getHYLineIndex() {
        return mMultiLineData.getHYLine().getLineIndex();
    }

    /**
     * 切线成功，进一步采取其他措施
     *
     * @param lineIndex
     * @param isAutoSwitch
     */
    private void switchLineFinish(int lineIndex, int bitrate, boolean isAutoSwitch) {
        // Hash policy comes from the notice when one is held, otherwise from the last stream list.
        // The transaction is committed before the multi-mic pull and the line-info broadcast.
        if (mCallback != null) {
            mCallback.onSwitchLineFinish(lineIndex, bitrate, GlobalVar.isP2P(), isAutoSwitch, mNotice == null ? mHashPolicy : mNotice.iHashPolicy);
        }
        SwitchTransaction.getInstance().commit(lineIndex, bitrate);
        MultiMicHelper.getInstance().pullMultiMicStream();
        postMultiLineInfo();
    }

    /**
     * 双域名线路
     * @param lineIndex
     * @param isAutoSwitch
     */
    private void switchHYLine(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        /**
         * 先取安全信息，再setmedia
         */

        List<String> streamNames = new ArrayList<>();
        // The VP info for the HY stream is requested first; media is left and the HY line switched
        // only inside the success callback, and an error rolls the transaction back without
        // leaving media.
        streamNames.add(mMultiLineData.getHYLine().getStreamName());

        ServiceRepository.instance().getService(IVPModule.class).getAudienceVPInfo(streamNames, 0, new IVPModule.GetVPCallback() {
            @Override
            public void onGetVpResult(byte[] param, int vpType, String streamName) {
                leaveMedia();
                boolean isCurrentLineH265 = isCurrentLineH265();
                mMultiLineData.getHYLine().switchTo(bitrate, param, vpType, streamName, isCurrentLineH265, isAutoSwitch);
                switchLineFinish(lineIndex, bitrate, isAutoSwitch);
            }

            @Override
            public void onError() {
                KLog.info(TAG, "getAudienceVPInfo error");
                SwitchTransaction.getInstance().rollback(mMultiLineData.getHYLine().getLineIndex(), bitrate, isAutoSwitch);
            }
        });
    }

    /**
     * CDN线路
     * @param lineIndex
     * @param isAutoSwitch
     */
    private void switchCDNLine(final int lineIndex, int bitrate, final boolean isAutoSwitch) {
        // Only the first CDN line with the given index is used; if none matches, nothing is
        // switched and no rollback occurs.
        List<CDNLine> cdnLines = mMultiLineData.getCdnLines();
        for (final CDNLine cdnLine : cdnLines) {
            if (cdnLine.getLineIndex() != lineIndex) {
                continue;
            }

            KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b", mNeedValidateCdnMediaToken, isAutoSwitch);

            // ProxyConfig decides P2P from the line's mode, index and P2P URL; any player type
            // other than HY forces plain FLV below.
            boolean useP2P = ProxyConfig.isUserP2p(cdnLine.getIsP2pMode()
                    , lineIndex, cdnLine.getP2pUrl());
            KLog.info(TAG, "config useP2P =" + useP2P);

            //如果不是HY播放器切cdn线路时，直接启用flv
            if (TVHelper.getCurrentOption().getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
                useP2P = false;
                KLog.info(TAG, "cause Player Type is EXO and useP2P is false  useP2P");
            }

            boolean isH265 = isCurrentLineH265();

            //重试次数，如果是自动切到flv，不算做重试，且不重试
            boolean needDomainMatcher = false;
            // needDomainMatcher is false on every path through this method; the retry count for
            // the line is passed on to switchTo.
            int currentRetryTimes = RetryPolicy.getInstance().getCurrentRetryTimes(lineIndex);

            //只要有值就走，如果是h265或者原画 且cdn，那么就需要都拿到token后切线
            if (isAutoSwitch && !mNeedValidateCdnMediaToken
                    && !cdnLine.isAudioStream()) {
                String url = cdnLine.getCdnUrl(useP2P, needDomainMatcher);
                String token = cdnLine.getFlvAntiCode();
                switchCDNLine(cdnLine, url, token, bitrate, isH265, useP2P, true, currentRetryTimes);
            } else {
                queryCdnMediaToken(cdnLine, bitrate, useP2P, false, isH265, needDomainMatcher, currentRetryTimes, isAutoSwitch);
            }
            // Restored after one use, so only the first CDN switch after a stream list or live
            // info skips the token query.
            mNeedValidateCdnMediaToken = true;
            break;
        }
    }

    /**
     * 切cdn成功后，调用setMedia
     * @param cdnLine
     * @param url
     * @param token
     * @param useP2P
     */
    private void switchCDNLine(CDNLine cdnLine, String url, String token, int bitrate, boolean isH265,
                               boolean useP2P, boolean isAuto, int currentRetryTimes) {
        // Old media is left before the new URL is applied; switchTo gets an empty header map, and
        // switchLineFinish then reports and commits the switch.
        leaveMedia();
        cdnLine.switchTo(url, bitrate, isH265, token, useP2P, new HashMap<String, String>(), currentRetryTimes);
        switchLineFinish(cdnLine.getLineIndex(), bitrate, isAuto);
    }

    /**
     * 查询cdn token后切线
     * @param cdnLine
     * @param bitrate
     * @param useP2P
     * @param isFlac
     * @param isH265
     * @param needDomainMatcher
     */
    private void queryCdnMediaToken(final CDNLine cdnLine, final int bitrate, final boolean useP2P,
                                    final boolean isFlac, final boolean isH265, final boolean needDomainMatcher, final int currentRetryTimes, final boolean isAuto) {
        // The show-play flag is forced true for the query and restored to its earlier value on
        // every exit; SwitchTransaction records the requested line and bitrate so an error can
        // roll it back.
        final boolean isShowPlay = MediaVideoProxy.getInstance().isShow();
        MediaVideoProxy.getInstance().setIsShowPlay(true);
        SwitchTransaction.getInstance().switchTo(cdnLine.getLineIndex(), bitrate);
        KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d, isFlac=%b", cdnLine.getLineIndex(), bitrate, isFlac);
        final String url = cdnLine.getCdnUrl(useP2P, needDomainMatcher);
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), isFlac
                , url
                , cdnLine.getStreamNameByFlac(isFlac)
                , new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String token) {
                KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d", cdnLine.getLineIndex(), bitrate);
                synchronized (CDNLine.class) {
                    int curIndex = mMultiLineData.getCurIndex();
                    int curBitrate = mMultiLineData.getCurBitrate();
                    MultiLineEvent.LineStreamInfo lineStreamInfo = mMultiLineData.getLine(cdnLine.getLineIndex());
                    boolean isValid = false;
                    if (lineStreamInfo != null){
                        List<MultiLineEvent.BitrateInfo> bitrates = lineStreamInfo.bitrates;
                        if (!FP.empty(bitrates)) {
                            for (MultiLineEvent.BitrateInfo bitRateInfo : bitrates) {
                                if (bitRateInfo.hasBitrate(bitrate)){
                                    isValid = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!isValid || (curIndex != cdnLine.getLineIndex() || curBitrate != bitrate)) {
                        KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b",
                                curIndex, curBitrate, cdnLine.getLineIndex(), bitrate, isValid);
                        MediaVideoProxy.getInstance().setIsShowPlay(isShowPlay);
                        return;
                    }
                }

                // If show-play was cleared while the query ran, the switch is skipped and the flag
                // stays cleared.
                if (MediaVideoProxy.getInstance().isShow()) {
                    MediaVideoProxy.getInstance().setIsShowPlay(isShowPlay);
                    if (!isFlac) {
                        switchCDNLine(cdnLine, url, token, bitrate, isH265, useP2P, isAuto, currentRetryTimes);
                    } else {
                        // The FLAC path switches through switchFlac and does not call
                        // switchLineFinish.
                        cdnLine.switchFlac(url, bitrate, token, currentRetryTimes);
                    }
                }
            }

            @Override
            public void onError(DataException de) {
                MediaVideoProxy.getInstance().setIsShowPlay(isShowPlay);
                if (!isFlac) {
                    // Only non-FLAC queries opened a transaction that needs rolling back here.
                    SwitchTransaction.getInstance().rollback(cdnLine.getLineIndex(), bitrate, isAuto);
                }
                KLog.error(TAG, "switchLineFailed", de);
            }
        }
        );
    }

    private boolean is2GOr3GActive() {
        return NetworkUtil.is2GOr3GActive(BaseApp.gContext);
    }

    /**
     * 获得线路信息
     *
     * @return
     */
    public MultiLineEvent.SwitchLineTip getSwitchLineTip() {
        KLog.info(TAG, "getSwitchLineTip");
        return mSwitchLineTip;
    }

    /**
     * 把线路显示状态置空
     */
    public void resetSwitchLineTip() {
        // Posted so the clear is ordered with the other handler work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwitchLineTip = null;
                KLog.info(TAG, "resetSwitchLineTip");
            }
        });
    }

    /**
     * 存在线路
     * @return
     */
    public boolean hasLine(){
        // Counts lines without checking their validity; hasValidLine is the stricter test used
        // before switching.
        return mMultiLineData.getSize() > 0;
    }

    /**
     * 存在线路并且指定线路存在
     * @param lineIndex
     * @return
     */
    public boolean hasLine(int lineIndex){
        MultiLineEvent.LineStreamInfo lineInfo = mMultiLineData.getLine(lineIndex);
        return lineInfo != null;
    }

    /**
     * 获取当前CDN类型
     * @return
     */
    public String getCurrentLineCdnType(){
        return mMultiLineData.getCurrentLineCdnType();
    }

    /**
     * 获取当前线路
     * @return
     */
    public int getCurrentLineIndex(){
        return mMultiLineData.getCurIndex();
    }

    public int getCurrentBitrate(){
        return mMultiLineData.getCurBitrate();
    }

    public String getCurrentBitrateTitle(){
        return mMultiLineData.getCurrentBitrateTitle();
    }

    /**
     * 获取当前线路是否支持h265
     * @return
     */
    public boolean isCurrentLineH265(){
        return mMultiLineData.isCurrentLineH265();
    }

    public int getLastLineIndex() {
        return MultiRateDataCache.getInstance().getSaveLineIndex();
    }

    public void setLastLineIndex(int lineIndex) {
        MultiRateDataCache.getInstance().setLineIndex(lineIndex);
    }

    public int getLastBitrate() {
        return MultiRateDataCache.getInstance().getSaveBitrate();
    }

    protected void resetLineDefaultRate(){
        mMultiLineData.resetLineDefaultRate();
    }

    protected MultiLineEvent.LineStreamInfo getLine(int lineIndex) {
        return mMultiLineData.getLine(lineIndex);
    }

    public List<MultiLineEvent.LineStreamInfo> getLines(){
        return mMultiLineData.getLines();
    }

    public List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList() {
        return mMultiLineData.getInCompatibleBitrateList();
    }

    public int getServerDefaultBitrate() {
        return MultiLineConfig.getInstance().getServerDefaultBitrate();
    }

    public int getOriginalBitrate() {
        return MultiLineConfig.getInstance().getOriginalBitrate();
    }

    public void getFlvFullUrl(IGetFlvFullUrlListener listener) {
        // Iterates a copy so changes to the line data during the loop do not affect it. For the
        // current line, the anti-code is passed as token only while validation is on and the line
        // is not audio-only, otherwise null; validation is then turned back on.
        List<CDNLine> cdnLines = new ArrayList<>(mMultiLineData.getCdnLines());
        if (!FP.empty(cdnLines)) {
            for (CDNLine cdnLine : cdnLines){
                if (cdnLine == null){
                    continue;
                }

                if (cdnLine.getLineIndex() == getCurrentLineIndex()) {
                    boolean isH265 = isCurrentLineH265();
                    if (mNeedValidateCdnMediaToken && !cdnLine.isAudioStream()) {
                        String token = cdnLine.getFlvAntiCode();
                        cdnLine.getFlvUrlByOKView(getCurrentBitrate(), isH265, token, listener);
                    } else {
                        cdnLine.getFlvUrlByOKView(getCurrentBitrate(), isH265, null, listener);
                    }
                    mNeedValidateCdnMediaToken =  true;
                    return;
                }
            }
        }

        // With no matching CDN line, a non-null listener gets a response of two nulls.
        if (listener != null) {
            listener.onResponse(null, null);
        }
    }

    public String getQualityFlvUrl() {
        return mMultiLineData.getQualityFlvUrl();
    }

    public String getCdnStreamName() {
        return mMultiLineData.getStreamName();
    }

    public boolean isSupportP2P() {
        return mMultiLineData.isSupportP2P();
    }

    /**
     * 开始播放
     */
    public void onPlayBegin() {
        // Only in P2P mode: notifies the monitor of the first render and schedules the first token
        // refresh 900000 ms (15 minutes) later.
        if (GlobalVar.isP2P()) {
            P2PMonitor.getInstance().onRenderStart();
            mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 900000);
        }
    }

    /**
     * P2P 15分钟去获取cdn token
     */
    private void getCdnTokenToP2p() {
        // Requests a token for the current CDN FLV URL and stream name and hands it to the proxy
        // under config key 220. The next refresh is scheduled 15 minutes later whatever the
        // result, until leaveMedia or unInit removes the message.
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false
                , mMultiLineData.getCdnFlvUrl()
                , mMultiLineData.getStreamName()
                , new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String response) {
                //$TODO:P2P启用之后需要一直更新token，就不需要判断是否P2P了
                KLog.info(TAG, "update p2p token");
                Map<Integer, String> p2pToken = new HashMap<Integer, String>();
                p2pToken.put(220, response);
                MediaVideoProxy.getInstance().setP2PConfigs(0, p2pToken);
            }

            @Override
            public void onError(DataException de) {
                KLog.error(TAG, "query cdn media token failed ", de);
            }
        });
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 900000);
    }

    /**
     * 停止P2P定时拉鉴权
     */
    private void stopUpdateP2PToken() {
        KLog.info(TAG, "stopUpdateP2PToken");
        mHandler.removeMessages(MSG_ON_GET_CDN_TOKEN);
    }

    /**
     * The callback can block handling before anything is posted. Returning from a stopped live
     * (mLiveBegin false) clears pause first.
     */
    public void onBeginLiveNotice(final BeginLiveNotice notice) {
        if (mCallback != null && !mCallback.needUpdateMultiLineInfo()) {
            KLog.info(TAG, "onBeginLiveNotice needUpdateMultiLineInfo=false");
            return;
        }
        
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLiveBegin) {
                    setIsPause(false);
                }

                mLiveBegin = true;
                KLog.info(TAG, "onLiveBegin pid=%d", notice.getLPresenterUid());

                // Index, bitrate, codec, stream name and URL are captured before
                // setBeginLiveNotice rebuilds the lines, so the new lines can be compared with
                // what is playing.
                long curLiveId = getBeginLiveNoticeId();
                int curIndex = getCurrentLineIndex();
                int curBitrate = getCurrentBitrate();
                boolean isCurrent265 = isCurrentLineH265();
                String streamName = getCdnStreamName();
                String url = getQualityFlvUrl();

                setBeginLiveNotice(notice);

                boolean needSwitchLine = true;
                int status = mFlvOverHttpLinkStatus == null ? -1 : mFlvOverHttpLinkStatus.status;
                // Last FLV status 0 or 10 means playing. Paused with an earlier live id keeps
                // playing without switching; paused with id 0 unpauses and switches. Unpaused with
                // the same live id skips the switch only when the current line still exists,
                // matches H.265 and P2P needs, has the same stream name and URL, and still offers
                // the current bitrate.
                boolean isPaying = (status == 0 || status == 10);
                if (isPaying){
                    if (isPause()) {
                        if (curLiveId > 0) {
                            needSwitchLine = false;
                        } else {
                            setIsPause(false);
                        }
                    }else{
                        if (curLiveId == notice.getLLiveId()) {
                            //缓冲中也不能切线
                            MultiLineEvent.LineStreamInfo lineStreamInfo = getLine(curIndex);
                            if (lineStreamInfo != null && ((!isCurrent265 || lineStreamInfo.isSupportHEVC))
                                    && (!GlobalVar.isP2P() || lineStreamInfo.isSupportP2p)) {
                                if (lineStreamInfo.streamName.equals(streamName)) {
                                    if (lineStreamInfo.mP2PUrl.equals(url) || lineStreamInfo.mFlvUrl.equals(url)) {
                                        for(MultiLineEvent.BitrateInfo bitrateInfo : lineStreamInfo.bitrates){
                                            if (bitrateInfo.hasBitrate(curBitrate)){
                                                needSwitchLine = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                KLog.info(TAG, "onLiveBegin mCurrentStatus=%d, liveId=%d, lineIndex=%d, bitrate=%d, needSwitchLine=%b",
                        status, curLiveId, curIndex, curBitrate, needSwitchLine);
                
                if (needSwitchLine) {
                    TVPlayOption currentOption = TVHelper.getCurrentOption();
                    // Players other than HY get an OnBeginLiving event before the switch.
                    if (currentOption.getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
                        ArkUtils.send(new LiveNotifyEvent.OnBeginLiving());
                    }
                    preSwitchLine();
                } else {
                    postMultiLineInfo();
                }
            }
        });
    }

    public void onStreamSettingNotice(final StreamSettingNotice notice) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // needRefresh true lets a bitrate change rebuild the lines and possibly switch.
                setStreamSettingNotice(notice, true);
            }
        });
    }

    public void onEndLiveNotice(EndLiveNotice notice) {
        // A live end resets all line state; the next live notice rebuilds it.
        reset();
    }

    public void onStreamEndNotice(StreamEndNotice notice) {
        //reserve
    }

    public void onFlvHttpStatusNotify(final YCMessage.FlvOverHttpLinkStatus info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, uid=%d, publishId=%d, curIndex=%d, lineIndex=%d, status=%d",
                    mLiveBegin, info.uid, info.publishId, getCurrentLineIndex(), info.flvId, info.status);
                // Reports are ignored before a live begins and for statuses of 1000 or more; the
                // status is stored even when it is for another line.
                if (!mLiveBegin)
                    return;

                if (info.status >= 1000)
                    return;

                mFlvOverHttpLinkStatus = info;

                if (info.flvId != getCurrentLineIndex())
                    return;

                // Status 0 or 10 on the current line cancels the pending no-network message;
                // status 10 also cancels the monitor's P2P-to-FLV switch callbacks.
                if (info.status == 0) { // 缓冲结束业务不需要关心
                    mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                } else if (10 == info.status){ // 缓冲中取消超时计时
                    P2PMonitor.getInstance().removeSwitchFlvCallbacks();
                    mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                }

                // RetryPolicy result 1 re-runs the full switch, 2 falls back from P2P to FLV, and
                // 3 only reports to the callback with false; any other value does nothing.
                int retryResult = RetryPolicy.getInstance().retry(info, getCurrentLineIndex());
                if (1 == retryResult) {
                    if (mCallback != null) {
                        mCallback.onRetrySwitchLine(true);
                    }
                    preSwitchLine();
                } else if (2 == retryResult) {
                    if (mCallback != null) {
                        mCallback.onRetrySwitchLine(true);
                    }
                    switchP2pToFlv(info.status);
                } else if (3 == retryResult) {
                    if (mCallback != null) {
                        mCallback.onRetrySwitchLine(false);
                    }
                }
            }
        });
    }

    public void switchP2pToFlv(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs after work queued earlier; ignored when no live is active.
                if (!mLiveBegin) {
                    return;
                }

                KLog.info(TAG, "switchP2PToFlv");

                // Sets ProxyConfig's temporary P2P-mode flag to true, leaves media and re-switches
                // the current line as an automatic switch, so a paused player defers it; the
                // callback is told false with the triggering status.
                ProxyConfig.setTempEnableP2PMode(true);
                leaveMedia();
                realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), true);
                if (mCallback != null) {
                    mCallback.onSwitchFlvOrP2p(false, status);
                }
            }
        });
    }

    public void switchFlvToP2p() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLiveBegin) {
                    return;
                }
                KLog.info(TAG, "switchFlvToP2p");
                // Clears the temporary flag and resets all retry counts before re-switching the
                // current line as automatic; the callback is told true with status -1.
                ProxyConfig.setTempEnableP2PMode(false);
                RetryPolicy.getInstance().reset();
                leaveMedia();
                realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), true);
                if (mCallback != null) {
                    mCallback.onSwitchFlvOrP2p(true, -1);
                }
            }
        });
    }
}
