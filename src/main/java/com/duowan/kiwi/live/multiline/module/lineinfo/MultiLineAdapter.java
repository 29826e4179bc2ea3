/*
 * Picks and switches the live stream's line and bitrate: the HY line, CDN lines with their media
 * tokens, P2P versus plain FLV, and the optional flac audio stream. Almost every public entry
 * point posts a runnable to mHandler, so changes to mMultiLiveInfo, the flags and the current line
 * and bitrate held in mMultiLineData run one after another on that handler's looper. New stream
 * info enters through setMultiLiveInfo and takes one of three routes; setBeginLiveNotice rebuilds
 * the line data; preSwitchLine chooses a target; realSwitchLineTo checks shouldSwitchLine and
 * saves the choice, then dispatches to switchHYLine or switchCDNLine. CDN switches may first wait
 * for an asynchronous token, and every completed switch ends in switchLineFinish, which reports
 * it, commits SwitchTransaction and notifies listeners. init must run first because it creates
 * mMultiLineData and mSwitcher, which nearly every other method uses.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.live.api.IMultiStreamSwitchListener;
import com.duowan.kiwi.live.listener.IGetFlvFullUrlListener;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineEvent;
import com.duowan.kiwi.live.model.MultiLineInfo;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.model.MultiStreamSettingInfo;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.live.multiline.data.CDNLineData;
import com.duowan.kiwi.live.multiline.data.MultiLineData;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.sdkproxy.huya.P2PMonitor;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineAdapter {
    private static final String TAG = "[KWMultiLineModule]LISTENER";
    /**
     * Holds the line list plus the current line index and bitrate; it is created in init, and most
     * getters here simply delegate to it.
     */
    private MultiLineData mMultiLineData;
    /**
     * The latest tip event built by shouldSwitchLine or switchToFreeLine; getSwitchLineTip returns
     * it and resetSwitchLineTip clears it on the handler.
     */
    private MultiLineEvent.SwitchLineTip mSwitchLineTip;
    /**
     * Optional; every use is null-checked, and a null callback counts as consent to switch on live
     * begin and as video style 0.
     */
    private IMultiLineCallback mCallback;
    /**
     * Created in init with the same data object and this adapter; it chooses bitrates
     * (findSuitableRates, findBitrateByHevc) and runs the CDN policy strategy.
     */
    private AutoSwitcher mSwitcher = null;
    /**
     * Gates onFlvHttpStatusNotify, switchP2pToFlv and switchFlvToP2p; reset clears it, and it is
     * set again when a push notice or stream info with lines arrives.
     */
    private volatile boolean mLiveBegin = true;
    /**
     * When true, switchCDNLine fetches a fresh token even for automatic switches; switchCDNLine
     * sets it back to true after each switch, so only the list and living-info routes can clear it
     * for one following switch.
     */
    private boolean mNeedValidateCdnMediaToken = true;//刚进频道的时候需要获取一次flv混淆码
    /**
     * When true, the next living info forces preSwitchLine; every refused or failed switch sets
     * it, and only setMultiStreamInfoFromList clears it, so the living info that follows a list
     * keeps the line already chosen.
     */
    private boolean mNeedSwitchWhenLivingInfoArrived = true;
    private MultiLiveInfo mMultiLiveInfo;
    /**
     * Last stream status below 1000 from onFlvHttpStatusNotify, for any line index; it stays -1
     * until such a status arrives and returns to -1 on reset.
     */
    private int mFlvOverHttpLinkStatus = -1;
    private boolean mIsStreamInfoFromList;
    /**
     * Plain list; addMultiStreamSwitchListener ignores duplicates, so each listener is notified
     * once per event.
     */
    private List<IMultiStreamSwitchListener> mListener = new ArrayList<>();
    /**
     * Sent 5 seconds after shouldSwitchLine finds no network and broadcast as
     * OnNetworkUnAvailableSwitchLine; every realSwitchLineTo and stream statuses 0 and 10 cancel
     * it.
     */
    private static final int MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE = 1002;
    /**
     * Drives the P2P token refresh: onPlayBegin schedules it and getCdnTokenToP2p reschedules it
     * every 900000 ms, which is 15 minutes.
     */
    private static final int MSG_ON_GET_CDN_TOKEN = 1003; // msg

    private Handler mHandler = ThreadUtils.newThreadHandler("MULTILIEN", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The network message only broadcasts an event; the token message runs a refresh that
            // schedules its own next run.
            if (message.what == MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE) {
                ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
            } else if (message.what == MSG_ON_GET_CDN_TOKEN) {
                getCdnTokenToP2p();
            }
            // Returning true marks every message as handled here.
            return true;
        }
    });

    /**
     * Builds the data object before the switcher that wraps it; config init is posted so it runs
     * ahead of any work queued later on the same handler.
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
        // Registers this object with ArkUtils events; unInit undoes it.
        ArkUtils.register(this);
    }

    public void unInit() {
        // Unregisters and drops all pending messages, including the token refresh and the
        // no-network retry, before the config unInit is queued.
        ArkUtils.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().unInit();
            }
        });
        // Runs at once on the caller's thread, while the config unInit above waits in the handler
        // queue.
        mMultiLineData.unInit();
    }

    public void addMultiStreamSwitchListener(IMultiStreamSwitchListener listener) {
        // A newly added listener gets an immediate snapshot of lines, line index, bitrate and flac
        // support, so it needs no separate query.
        if (!mListener.contains(listener)) {
            mListener.add(listener);
            notifyMultiStreamChanged(listener);
        }

    }

    public void releaseMultiStreamSwitchListener(IMultiStreamSwitchListener listener) {
        mListener.remove(listener);
    }

    public void setCallback(IMultiLineCallback callback) {
        mCallback = callback;
    }

    public void reset() {
        // Called when leaving a channel; the flags below are written on the caller's thread
        // straight away, while clearing the data waits in the queue behind nothing, because
        // pending work was just removed.
        KLog.info(TAG, "reset");
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With mMultiLiveInfo nulled, setBeginLiveNotice writes zero defaults to the
                // config, and listeners then receive the emptied line list.
                clearMultiLineData();
                mMultiLiveInfo = null;
                setBeginLiveNotice();
                MultiLineConfig.getInstance().reset();
                notifyMultiStreamChanged();
            }
        });
        // Restores fresh-channel state: the next CDN switch fetches a token, the next living info
        // forces a switch, and stream statuses are ignored until new info starts the live.
        mNeedValidateCdnMediaToken = true;
        mNeedSwitchWhenLivingInfoArrived = true;
        mLiveBegin = false;
        mIsStreamInfoFromList = false;
        mFlvOverHttpLinkStatus = -1;
        RetryPolicy.getInstance().reset();
        SwitchTransaction.getInstance().reset();
    }

    protected void clearMultiLineData() {
        mMultiLineData.clearData();
    }

    public boolean hasValidLine() {
        return mMultiLineData.hasValidLine();
    }

    public void setMultiLiveInfo(final MultiLiveInfo multiLiveInfo, final boolean isStreamInfoFromList, final boolean isNoticeFromPush) {
        // The route is chosen in order: a push notice wins over the list flag, and anything else
        // is treated as living info. preSwitchLine also calls this with null info to clear state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "setMultiLiveInfo fromList=%b, fromPush=%b", isStreamInfoFromList, isNoticeFromPush);
                // The old live id is read before the field is replaced so the notice route can
                // compare ids; missing info counts as id 0.
                long oldLiveId = mMultiLiveInfo == null ? 0 : mMultiLiveInfo.getLiveId();
                mMultiLiveInfo = multiLiveInfo;
                if (isNoticeFromPush) {
                    setMultiStreamInfoFromNotice(oldLiveId);
                } else if (isStreamInfoFromList) {
                    setMultiStreamInfoFromList();
                } else {
                    setMultiStreamInfoFromLivingInfo();
                }
            }
        });
    }

    private void setMultiStreamInfoFromNotice(long oldLiveId) {
        // A notice means the live has begun, so earlier retry counts no longer apply.
        mLiveBegin = true;
        RetryPolicy.getInstance().reset();
        // Snapshots the playing line, bitrate, codec, stream name and URL before
        // setBeginLiveNotice rebuilds the line data from the new info.
        int oldLineIndex = getCurrentLineIndex();
        int oldBitrate = getCurrentBitrate();
        boolean oldIsH265 = isCurrentLineH265();
        String oldCdnStreamName = getCdnStreamName();
        String oldQualityFlvUrl = getQualityFlvUrl();

        setBeginLiveNotice();
        long newLiveId = mMultiLiveInfo == null ? 0 : mMultiLiveInfo.getLiveId();
        // Only statuses 0 and 10 allow keeping the current stream; with any other status, or the
        // initial -1, a switch is requested.
        boolean isMobileNetwork = mFlvOverHttpLinkStatus == 0 || mFlvOverHttpLinkStatus == 10;
        boolean needSwitch = true;
        if (isMobileNetwork && oldLiveId == newLiveId) {
            ABSLine oldLineInfo = getLine(oldLineIndex);
            // An H265 line must still support HEVC, under P2P the line must still be in P2P mode,
            // and the stream name and one of the P2P or FLV URLs must match the snapshot.
            if (oldLineInfo != null && (!oldIsH265 || oldLineInfo.getLineData().isSupportHEVC())
                    && (!ProxyConfig.isP2P() || oldLineInfo.getIsP2pMode()) && oldLineInfo.getStreamName().equals(oldCdnStreamName)
                    && (oldLineInfo.getLineData().getP2pUrl().equals(oldQualityFlvUrl) || oldLineInfo.getLineData().getFlvUrl().equals(oldQualityFlvUrl))) {
                for (MultiBitrateInfo bitRateInfo : oldLineInfo.getLineData().getBitrateInfoList()) {
                    if (bitRateInfo.hasBitrate(oldBitrate)) {
                        needSwitch = false;
                        break;
                    }
                }
            }
        }
        // Even when a switch is needed, the callback can veto it; without a callback the switch
        // goes ahead.
        boolean isNeedSwitchLineWhenLiveBegin = mCallback == null || mCallback.needSwitchLineWhenLiveBegin();
        KLog.info(TAG, "onLiveBegin mCurrentStatus=%d, liveId=%d, lineIndex=%d, bitrate=%d," +
                        " needSwitchLine=%b, needSwitchLineWhenLiveBegin=%b",
                mFlvOverHttpLinkStatus, oldLiveId, oldLineIndex, oldBitrate,
                needSwitch, isNeedSwitchLineWhenLiveBegin);
        if (needSwitch && isNeedSwitchLineWhenLiveBegin) {
            preSwitchLine();
        }
        // Listeners are notified whether or not a switch happened, because the line data was
        // rebuilt either way.
        notifyMultiStreamChanged();
    }

    private void setMultiStreamInfoFromLivingInfo() {
        // Normally the flag is true, so the anti code in this info is used as is; after a
        // list-based switch it is false, so the next CDN switch fetches a token.
        mNeedValidateCdnMediaToken = !mNeedSwitchWhenLivingInfoArrived;
        // With false it only stores and reports the original bitrate and never switches.
        updateStreamSetting(false);
        setBeginLiveNotice();
        if (mMultiLiveInfo != null && !FP.empty(mMultiLiveInfo.getMultiLineList())) {
            mLiveBegin = true;
            KLog.info(TAG, "setMultiStreamInfoFromLivingInfo pid=%d, needSwitch=%b", mMultiLiveInfo.getPresenterUid(), mNeedSwitchWhenLivingInfoArrived);
            // Four cases: forced switch, current line gone from the new list, P2P support changed,
            // or only refresh the line data.
            if (mNeedSwitchWhenLivingInfoArrived) {
                preSwitchLine();
            } else if (!isCurrentIndexInList()) {
                KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo changed after setStreamInfoList, switch line");
                // Once the list's line is gone, the state no longer counts as coming from the
                // list.
                mIsStreamInfoFromList = false;
                preSwitchLine();
            } else if (mMultiLineData.isSupportP2PModeChanged()) {
                KLog.info(TAG, "setMultiStreamInfoFromLivingInfo P2PModeChanged, switch line");
                preSwitchLine();
            } else {
                KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo not changed just update line info");
            }
            // Later living infos force switching again until the next list arrives.
            mNeedSwitchWhenLivingInfoArrived = true;
        } else {
            KLog.info(TAG, "onLiveInfoArrived notice=null");
        }
        notifyMultiStreamChanged();
    }

    private void setMultiStreamInfoFromList() {
        // Without lines this route does nothing, not even notify listeners.
        if (mMultiLiveInfo != null && !FP.empty(mMultiLiveInfo.getMultiLineList())) {
            mNeedValidateCdnMediaToken = false;
            // Sets the original bitrate from the stream settings and the server default from the
            // first line, not from the info's own default as setBeginLiveNotice would.
            MultiLineConfig.getInstance().setOriginalBitrate(mMultiLiveInfo.getStreamSettingInfo().getBitRate());
            MultiLineConfig.getInstance().setServerDefaultBitrate(mMultiLiveInfo.getMultiLineList().get(0).getDefaultBitrate());
            mMultiLineData.setMultiLineInfo(mMultiLiveInfo, true);
            KLog.info(TAG, "setStreamInfoList");
            mLiveBegin = true;
            mIsStreamInfoFromList = true;
            // Tells the living info that follows not to switch again unless the chosen line
            // disappears.
            mNeedSwitchWhenLivingInfoArrived = false;
            preSwitchLine();
            notifyMultiStreamChanged();
        }
    }

    /**
     * Builds a playable URL on the caller's thread without touching the current line. It takes the
     * first line whose bitrate list is non-empty and that list's first entry, and returns null
     * when no line has bitrates. Example: URL F, stream S, suffix X, uid 10, anonymous uid 20,
     * anti code A, bitrate 2000 and H265 give "F/S.X?uid=10&uuid=20&A&ratio=2000&codec=265".
     */
    public String getUrlFromStreamInfoList(final MultiLiveInfo multiLiveInfo) {
        String url = null;
        if (multiLiveInfo != null && !FP.empty(multiLiveInfo.getMultiLineList())) {
            List<MultiLineInfo> infoList = multiLiveInfo.getMultiLineList();
            MultiLineInfo info = null;
            List<MultiBitrateInfo> bitrateInfos = null;
            for (MultiLineInfo multiLineInfo : infoList) {
                if (!FP.empty(multiLineInfo.getBitrateList())) {
                    info = multiLineInfo;
                    bitrateInfos = multiLineInfo.getBitrateList();
                    break;
                }
            }
            if (info != null && !FP.empty(bitrateInfos)) {
                MultiBitrateInfo firstBitrateInfo = bitrateInfos.get(0);
                int bitrate = firstBitrateInfo.getBitrate();
                String bitrateUrl = "";
                // A bitrate of 0 adds no ratio parameter.
                if (bitrate != 0) {
                    bitrateUrl = "&ratio=" + bitrate;
                }
                // 是否是H265
                String hevcUrl = "";
                boolean isH265 = mMultiLineData.isH265(firstBitrateInfo.getCodecType());
                if (isH265) {
                    hevcUrl = "&codec=265";
                }
                url = info.getFlvUrl() + "/" + info.getStreamName() + "." + info.getFlvUrlSuffix()
                        + "?uid=" + ServiceCenter.getService(ILoginModule.class).getUid()
                        + "&uuid=" + ServiceCenter.getService(ILoginModule.class).getAnonymousUid()
                        + "&" + info.getFlvAntiCode();
                url += bitrateUrl + hevcUrl;
                KLog.info(TAG, "getUrlFromStreamInfoList url=%s", url);
            }
            return url;
        } else {
            return url;
        }
    }

    public boolean isStreamInfoFromList() {
        return mIsStreamInfoFromList;
    }

    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        // Builds a new event object each call from the current data and the config's flac support.
        boolean isSuportFlac = MultiLineConfig.getInstance().isFlacSupport();
        return new MultiLineEvent.MultiLineInfo(mMultiLineData.getLines(), getCurrentLineIndex(), getCurrentBitrate(), isSuportFlac);
    }

    /**
     * 通知 码率列表更新
     */
    private void notifyMultiStreamChanged() {
        // Every listener gets the same line list, line index, bitrate and flac flag, read at call
        // time.
        boolean isFlacSupport = MultiLineConfig.getInstance().isFlacSupport();
        for (IMultiStreamSwitchListener listener : mListener) {
            listener.onMultiStreamUpdated(mMultiLineData.getLines(), getCurrentLineIndex(), getCurrentBitrate(), isFlacSupport);
        }
    }

    private void notifyMultiStreamChanged(IMultiStreamSwitchListener listener) {
        // Single-listener form, used when a listener is first added.
        listener.onMultiStreamUpdated(mMultiLineData.getLines(), getCurrentLineIndex(), getCurrentBitrate(), MultiLineConfig.getInstance().isFlacSupport());
    }

    /**
     * 通知码率/线路切换完成
     */
    void notifySwitchStream() {
        // Called from switchLineFinish: it broadcasts the line info event, then tells each
        // listener the new line and bitrate.
        MultiLineEvent.MultiLineInfo multiLineInfo = getMultiLineInfo();
        ArkUtils.send(multiLineInfo);
        for (IMultiStreamSwitchListener listener : mListener) {
            listener.onSwitchStream(getCurrentLineIndex(), getCurrentBitrate());
        }
    }

    public void leaveMedia() {
        // Posted so that stopping the player is ordered after any switch already queued.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopPlay();
            }
        });

    }

    private void stopPlay() {
        // Player id 0 is stopped and the P2P token refresh cancelled; every real HY or CDN switch
        // calls this first, so the refresh restarts only on the next onPlayBegin.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlay(0L);
        stopUpdateP2PToken();
        P2PMonitor.getInstance().onLeaveMedia();
    }

    public void onSwitchFlac(final boolean openFlac) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "switchFlac switchFlac=%b", openFlac);
                // After updating the config, flac is reapplied only if the current line is a CDN
                // line; listeners hear about it only in that case.
                MultiLineConfig.getInstance().switchFlac(openFlac);
                List<CDNLine> cndLines = mMultiLineData.getCdnLines();
                for (CDNLine line : cndLines) {
                    if (line.getLineIndex() == getCurrentLineIndex()) {
                        switchFlac(line);
                        for (IMultiStreamSwitchListener listener : mListener) {
                            listener.onSwitchFlac(openFlac);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 切到上一条线
     */
    public void reSwitchLine() {
        KLog.info(TAG, "reSwitchLine");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replays the saved line and bitrate as a forced automatic switch; if either is
                // invalid, it lets preSwitchLine choose instead.
                int lineIndex = getCurrentLineIndex();
                int bitrate = getCurrentBitrate();
                if (lineIndex != MultiLineConstant.INVALIDLINE && bitrate != MultiLineConstant.INVALIDBITRATE) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIndex, bitrate);
                    realSwitchLineTo(lineIndex, bitrate, true);
                } else {
                    preSwitchLine();
                }
            }
        });

    }

    public void switchLineTo(final int line, final int bitrate, final boolean autoSwitch) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The requested bitrate is kept unless the line is missing (it becomes invalid) or
                // the line supports HEVC and an entry has exactly that bitrate, in which case the
                // switcher maps it.
                int newBitrate = bitrate;
                ABSLine lineStreamInfo = mMultiLineData.getLine(line);
                if (lineStreamInfo == null) {
                    newBitrate = MultiLineConstant.INVALIDBITRATE;
                } else if (lineStreamInfo.getLineData().isSupportHEVC()) {
                    List<MultiBitrateInfo> bitrateInfos = lineStreamInfo.getLineData().getBitrateInfoList();
                    for (MultiBitrateInfo bitRateInfo : bitrateInfos) {
                        if (bitRateInfo.getBitrate() == bitrate) {
                            newBitrate = mSwitcher.findBitrateByHevc(lineStreamInfo.getLineData().isSupportHEVC(), bitRateInfo);
                            KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d", line, bitrate, newBitrate);
                            break;
                        }
                    }
                }

                // An invalid line or bitrate falls back to automatic selection rather than
                // failing.
                if (line == MultiLineConstant.INVALIDLINE || newBitrate == MultiLineConstant.INVALIDBITRATE) {
                    preSwitchLine();
                } else {
                    realSwitchLineTo(line, newBitrate, autoSwitch);
                }
            }
        });
    }

    /**
     * 用从默认码率的H264
     */
    public void switchFromH265ToH264(final boolean setHevcFailed) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing unless the current line is H265.
                if (isCurrentLineH265()) {
                    switchToH264(setHevcFailed);
                }
            }
        });
    }

    private void switchToH264(boolean setHevcFailed) {
        // Acts only on the line matching the current index; an empty line list returns, and an
        // empty bitrate list ends without a switch.
        List<ABSLine> lineDataList = mMultiLineData.getLines();
        if (FP.empty(lineDataList)) {
            return;
        }
        for (ABSLine data : lineDataList) {
            if (mMultiLineData.getCurIndex() == data.getLineIndex()) {
                List<MultiBitrateInfo> bitrateInfoList = data.getLineData().getBitrateInfoList();
                if (FP.empty(bitrateInfoList)) {
                    break;
                }
                KLog.info(TAG, "switchFromH265ToH264 setHevcFailed=%b", setHevcFailed);
                // Records the HEVC failure in the config and rebuilds line data from the current
                // info; the loop below walks the bitrate list read before the rebuild.
                MultiLineConfig.getInstance().setHevcFailed(setHevcFailed);
                mMultiLineData.setMultiLineInfo(mMultiLiveInfo, false);
                // Each entry's effective bitrate is its HEVC bitrate when that is 0 or more, else
                // its plain bitrate. Example: [4000 with HEVC 4500, H265] then [2000 with HEVC -1,
                // H264] and current 4500: entry 0 matches but is H265, so the next, H264, entry is
                // mapped and played; with current 2000, entry 1 matches and 2000 is played.
                for (int i = 0; i < bitrateInfoList.size(); i++) {
                    int hevcBitrate;
                    if (bitrateInfoList.get(i).getHEVCBitRate() >= 0) {
                        hevcBitrate = bitrateInfoList.get(i).getHEVCBitRate();
                    } else {
                        hevcBitrate = bitrateInfoList.get(i).getBitrate();
                    }
                    if (hevcBitrate == mMultiLineData.getCurBitrate()) {
                        KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d", bitrateInfoList.get(i).getHEVCBitRate(), bitrateInfoList.get(i)
                                .getBitrate());
                        if (!bitrateInfoList.get(i).isH265()) { // 当前码率是h264
                            realSwitchLineTo(mMultiLineData.getCurIndex(), bitrateInfoList.get(i).getBitrate(), true);
                            return;
                        }
                        if (i + 1 < bitrateInfoList.size() && !bitrateInfoList.get(i + 1).isH265()) { // 切换到下一个纯264码率
                            int newBitrate = mSwitcher.findBitrateByHevc(data.getLineData().isSupportHEVC(), bitrateInfoList.get(i + 1));
                            KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", newBitrate);
                            realSwitchLineTo(mMultiLineData.getCurIndex(), newBitrate, true);
                            return;
                        }
                    }
                }
                // When no entry matches the current bitrate, the switcher picks a suitable bitrate
                // on the same line.
                realSwitchLineTo(mMultiLineData.getCurIndex(), mSwitcher.findSuitableRates(mMultiLineData.getCurIndex()), true);
                break;
            }
        }
    }

    private boolean under2G3GButDisagree() {
        return false;
    }

    private boolean shouldSwitchLine(final int lineIndex) {
        // A missing line or paused playback refuses at once; no network refuses too, but the 2G/3G
        // tip logic below still runs.
        boolean shouldSwitch = true;
        if (getLine(lineIndex) == null) {
            return false;
        }
        if (MultiLineConfig.getInstance().isPausePlay()) {
            KLog.info(TAG, "isPausePlay=true");
            return false;
        }
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(BaseApp.gContext);
        if (!isNetworkAvailable) {
            KLog.info(TAG, "isNetworkAvailable false");
            shouldSwitch = false;
            // 无网络
            mHandler.sendEmptyMessageDelayed(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE, 5 * 1000);
        }
        // On 2G/3G it records whether the current line and the target are free lines; these choose
        // tip type 0 or 1 and whether the tip is broadcast.
        if (is2GOr3GActive()) {
            boolean currentIsFreeLine = false;
            boolean switchToFreeLine = false;
            List<ABSLine> freeLineList = getFreeLines();
            if (!FP.empty(freeLineList)) {
                for (ABSLine lineInfo : freeLineList) {
                    if (lineInfo.getLineIndex() == mMultiLineData.getCurIndex()) {
                        currentIsFreeLine = true;
                    }
                    if (lineInfo.getLineIndex() == lineIndex) {
                        switchToFreeLine = true;
                    }
                }
            }
            KLog.info(TAG, "shouldSwitchLine currentIsFreeLine=%b, switchToFreeLine=%b", currentIsFreeLine, switchToFreeLine);
            if (switchToFreeLine) {
                KLog.info(TAG, "shouldSwitchLine switchToFreeLine");
                //2G/3G里切免流量
                mSwitchLineTip = new MultiLineEvent.SwitchLineTip(0);
                if (!currentIsFreeLine || mMultiLineData.getCurIndex() != lineIndex) {
                    //当前线路如果已经是免流，且这次也切换到了相同的免流线路，则不再弹框提示
                    ArkUtils.send(mSwitchLineTip);
                }
                if (FP.empty(freeLineList) && under2G3GButDisagree()) {
                    //2G/3G里不是免流卡，且判定没有2/3G播放权限
                    KLog.info(TAG, "shouldSwitchLine false is not freeSimCard or under2G3GButDisagree");
                    shouldSwitch = false;
                }
            } else {
                KLog.info(TAG, "shouldSwitchLine switchToOtherLine");
                //2G/3G里切正常流量
                mSwitchLineTip = new MultiLineEvent.SwitchLineTip(1);
                //1. 如果 当前线路在免流线路列表，如果切换到正常线路，都需要弹出提示
                //2. 如果 当前线路不在免流列表，当同线路之间自动切码率之间切换时，不需要提示
                if (currentIsFreeLine || mMultiLineData.getCurIndex() != lineIndex || mNeedSwitchWhenLivingInfoArrived) {
                    ArkUtils.send(mSwitchLineTip);
                }
                if (under2G3GButDisagree()) {
                    KLog.info(TAG, "shouldSwitchLine under2G3GButDisagree");
                    shouldSwitch = false;
                }

            }
        }
        KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
        return shouldSwitch;
    }

    /**
     * 自动选择合适的线路码率
     */
    protected boolean preSwitchLine() {
        // Returns whether a valid line existed, not whether a switch happened.
        boolean hasValidLine = mMultiLineData.hasValidLine();
        KLog.info(TAG, "preSwitchLine hasValidLine=%b", hasValidLine);
        if (!hasValidLine) {
            KLog.info(TAG, "switchLineFailed");
            // Posts a living-info update with null info, which nulls mMultiLiveInfo, writes zero
            // config defaults, rebuilds the line data and notifies listeners.
            mNeedSwitchWhenLivingInfoArrived = true;
            setMultiLiveInfo(null, false, false);
        } else {
            List<ABSLine> lineInfoList = getFreeLines();
            // On 2G/3G the current line is kept if it is a free line, otherwise the first free
            // line is used.
            if (is2GOr3GActive() && !FP.empty(lineInfoList)) {
                ABSLine lineInfo = lineInfoList.get(0);
                for (ABSLine freeStreamInfo : lineInfoList) { // 当前线路在有券手机卡线路的列表中，就切到当前线路
                    if (freeStreamInfo.getLineIndex() == mMultiLineData.getCurIndex()) {
                        lineInfo = freeStreamInfo;
                        break;
                    }
                }
                KLog.info(TAG, "switchToFreeLine lineIndex=%d", lineInfo.getLineIndex());
                realSwitchLineTo(lineInfo.getLineIndex(), mSwitcher.findSuitableRates(lineInfo.getLineIndex()), true);
            } else if (!isCurrentIndexInList()) {
                //当前线路不在后台给的信息里边，需要切换线路
                int cdnPolicyType = MultiLineConfig.getInstance().getCdnPolicyLevel();
                KLog.info(TAG, "autoSwitchByStrategy cdnPolicyType=%d", cdnPolicyType);
                // The switcher applies the CDN policy level from the config to choose a new line.
                mSwitcher.autoSwitchByStrategy(cdnPolicyType);
            } else {
                int lineIdex = getCurrentLineIndex();
                int bitRate = getCurrentBitrate();
                //重复当前线路和码率，外层走到这里表明需要强制切线
                if (RetryPolicy.getInstance().retry(lineIdex)) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIdex, bitRate);
                    realSwitchLineTo(lineIdex, bitRate, true);
                }
            }
        }
        return hasValidLine;
    }

    /**
     * 切换线路
     */
    protected void realSwitchLineTo(int line, int bitrate, boolean isAutoSwitch) {
        // Cancels the no-network retry so a stale one cannot fire after this attempt;
        // shouldSwitchLine may schedule a fresh one.
        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
        boolean shouldSwitch = shouldSwitchLine(line);
        // The target is saved even when the switch is refused, so getters and reSwitchLine see the
        // requested line and bitrate.
        saveCurLineInfo(line, bitrate, isAutoSwitch);
        if (shouldSwitch) {
            boolean isInChannel = MultiLineConfig.getInstance().isInChannel();
            if (isInChannel) {
                // The callback may block switching while in the channel; the flag then makes the
                // next living info retry.
                if (mCallback != null && !mCallback.canSwitchLine()) {
                    KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
                    mNeedSwitchWhenLivingInfoArrived = true;
                } else {
                    KLog.info(TAG, "realSwitchLine lineIndex=%d, bitrate=%d, isAutoSwitch=%b,arrived:%b", line, bitrate, isAutoSwitch,
                            mNeedSwitchWhenLivingInfoArrived);
                    // A line index of 0 saves the choice but starts no playback; the HY line index
                    // sends it to switchHYLine, and any other index to switchCDNLine.
                    if (line != 0) {
                        if (line == getHYLineIndex()) {
                            switchHYLine(line, bitrate, isAutoSwitch);
                        } else {
                            switchCDNLine(line, bitrate, isAutoSwitch);
                        }
                    }
                    KLog.info(TAG, "finish switchLine");
                }
            } else {
                // Outside the channel nothing plays, and the next living info is marked to switch.
                mNeedSwitchWhenLivingInfoArrived = true;
                KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false", line, bitrate, isAutoSwitch);
            }
        } else {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false", line, bitrate, isAutoSwitch);
        }
    }

    protected boolean isCurrentIndexInList() {
        return mMultiLineData.isCurrentIndexInList();
    }

    void updateStreamSetting(boolean checkChanged) {
        // Stores and reports the new original bitrate. With checkChanged and a changed value, for
        // example 4000 becoming 6000, the line data is rebuilt, a switch happens only if the
        // current line vanished, and listeners are notified; if it stays 4000, only the report
        // happens.
        if (mMultiLiveInfo != null && mMultiLiveInfo.getStreamSettingInfo() != null) {
            int oldBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
            MultiLineConfig.getInstance().setOriginalBitrate(mMultiLiveInfo.getStreamSettingInfo().getBitRate());
            ServiceCenter.getService(IVideoQualityReport.class).updateOriginalBitrate(getOriginalBitrate());
            if (checkChanged && MultiLineConfig.getInstance().getOriginalBitrate() != oldBitrate) {
                setBeginLiveNotice();
                if (!isCurrentIndexInList()) {
                    KLog.info(TAG, "updateStreamSetting switchLine");
                    preSwitchLine();
                } else {
                    KLog.info(TAG, "updateStreamSetting just update line info");
                }
                notifyMultiStreamChanged();
            }
        }
    }

    void setBeginLiveNotice() {
        // Copies the server default bitrate, CDN policy level and compatible flag into the config
        // (zeros when there is no info) before rebuilding the line data, then tells the callback
        // if flac is supported.
        KLog.info(TAG, "setBeginLiveNotice");
        if (mMultiLiveInfo == null) {
            MultiLineConfig.getInstance().setServerDefaultBitrate(0);
            MultiLineConfig.getInstance().setCdnPolicyLevel(0);
            MultiLineConfig.getInstance().setLiveCompatibleFlag(0L);
        } else {
            MultiLineConfig.getInstance().setServerDefaultBitrate(mMultiLiveInfo.getDefaultBitrate());
            MultiLineConfig.getInstance().setCdnPolicyLevel(mMultiLiveInfo.getCdnPolicyLevel());
            MultiLineConfig.getInstance().setLiveCompatibleFlag(mMultiLiveInfo.getLiveCompatibleFlag());
        }
        mMultiLineData.setMultiLineInfo(mMultiLiveInfo, false);
        if (MultiLineConfig.getInstance().isFlacSupport() && mCallback != null) {
            mCallback.onSupportFlac();
        }
    }

    void saveCurLineInfo(int line, int bitrate, boolean isAutoSwitch) {
        mMultiLineData.saveCurLineInfo(line, bitrate, isAutoSwitch);
    }

    int getHYLineIndex() {
        return mMultiLineData.getHYLine().getLineIndex();
    }

    private void switchLineFinish(int line, int bitrate, boolean h265, boolean isAuto) {
        // Runs after every HY or CDN switch attempt, even when the config does not allow playing,
        // so reports and listeners see the switch as finished.
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onPullStreamStart(); // 打点
        int defaultBitRate = getOriginalBitrate();
        int hashPolicy = mMultiLiveInfo == null ? 0 : mMultiLiveInfo.getHashPolicy();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HashPolicy_").append(hashPolicy);
        // A bitrate of 0 is reported as the original bitrate, for example 0 with original 3000
        // reports 3000; the hash policy goes in as a tag such as "HashPolicy_2".
        ServiceCenter.getService(IVideoQualityReport.class).onSwitchLine(line, bitrate == 0 ? defaultBitRate : bitrate, defaultBitRate, ProxyConfig.isP2P(),
                h265, stringBuilder.toString());
        // Commits what queryCdnMediaToken opened with SwitchTransaction.switchTo, or what other
        // code opened; failed token queries roll back instead.
        SwitchTransaction.getInstance().commit(line, bitrate);
        notifySwitchStream();
        if (mCallback != null) {
            mCallback.onSwitchLineFinish();
        }
    }

    private void switchHYLine(int line, int bitRate, boolean isAutoSwitch) {
        // The HY line never uses P2P; codec state comes from the line just saved as current.
        ProxyConfig.useP2P(false);
        boolean isH265 = isCurrentLineH265();
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay();
            mMultiLineData.getHYLine().switchTo(bitRate, isH265, isAutoSwitch);
        }
        switchLineFinish(line, bitRate, isH265, isAutoSwitch);
    }

    private void switchCDNLine(int line, int bitRate, boolean isAutoSwitch) {
        // Finds the CDN line by index; if none matches, nothing plays and the token flag is left
        // unchanged.
        List<CDNLine> cdnLineList = mMultiLineData.getCdnLines();
        for (CDNLine lineDataItem : cdnLineList) {
            if (lineDataItem.getLineIndex() == line) {
                KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b", mNeedValidateCdnMediaToken, isAutoSwitch);
                // Manual switches, a pending token check and audio streams wait for a fresh token;
                // other automatic switches reuse the line's anti code immediately.
                if (!isAutoSwitch || mNeedValidateCdnMediaToken || lineDataItem.isAudioStream()) {
                    //刚进入的时候需要重新获取一次flv混淆码，否则一直使用上一个频道混淆码会导致拉流失败，或者免流错误
                    queryCdnMediaToken(lineDataItem, bitRate, false, isAutoSwitch);
                } else {
                    String antiCode = lineDataItem.getFlvAntiCode();
                    switchCDNLine(lineDataItem, antiCode, bitRate, true);
                }
                // Re-armed after every switch, so only the list or living-info routes can skip the
                // token fetch for the following switch.
                mNeedValidateCdnMediaToken = true;
                break;
            }
        }
    }

    private void switchCDNLine(CDNLine line, String antiCode, int bitRate, boolean isAuto) {
        // Plays only when the config allows it; the P2P map of other free lines and the callback's
        // video style are passed to the line.
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay();
            Map<String, String> multiP2pMap = getFreeLineConfigs(line.getLineIndex());
            line.switchTo(bitRate, antiCode, multiP2pMap, mCallback == null ? 0L : mCallback.getVideoStyle());
        }
        switchLineFinish(line.getLineIndex(), bitRate, line.isH265Bitrate(bitRate), isAuto);
        // 是否要切换flac
        switchFlac(line);
        // Clears the temporary P2P mode that switchP2pToFlv sets, once the replayed line has been
        // played.
        ProxyConfig.setTempEnableP2PMode(false);
    }

    private void switchFlac(CDNLine line, String antiCode, int bitRate) {
        // Reached from a flac token response; it starts flac with the fresh token and the same P2P
        // map as the video.
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            Map<String, String> multiP2pMap = getFreeLineConfigs(line.getLineIndex());
            line.switchFlac(bitRate, antiCode, multiP2pMap);
        }
    }

    private void switchFlac(CDNLine line) {
        // When the flac switch is on it fetches a token for the flac stream name; otherwise it
        // stops flac on this line.
        if (MultiLineConfig.getInstance().isFlacSwitchOn()) {// 支持flac开关
            queryCdnMediaToken(line, getCurrentBitrate(), true, true);
        } else {
            line.stopFlac();
        }
    }

    /**
     * 其他免流线路的多CDN P2P配置
     */
    private Map<String, String> getFreeLineConfigs(int lineIndex) {
        List<ABSLine> lineStreamInfos = getFreeLines();
        Map<String, String> p2pMaps = new HashMap<String, String>();
        if (!FP.empty(lineStreamInfos)) {
            for (int i = 0; i < lineStreamInfos.size(); i++) {
                ABSLine stremInfo = lineStreamInfos.get(i);
                boolean isUserP2p = ProxyConfig.isUserP2p(stremInfo.getIsP2pMode(), stremInfo.getLineIndex(), stremInfo.getLineData().getP2pUrl(),
                        isFreeLine(lineIndex));
                if (lineIndex != stremInfo.getLineIndex() && isUserP2p) {
                    if (stremInfo.getLineData().getCdnType().equals(MultiLineConstant.CDN_TYPE_WS)) {
                        p2pMaps.put("multi_cdn_ws", "1");
                    } else if (stremInfo.getLineData().getCdnType().equals(MultiLineConstant.CDN_TYPE_AL)) {
                        p2pMaps.put("multi_cdn_al", "1");
                    } else if (stremInfo.getLineData().getCdnType().equals(MultiLineConstant.CDN_TYPE_TX)) {
                        p2pMaps.put("multi_cdn_tx", "1");
                    }
                }
            }
        }
        return p2pMaps;
    }

    private void queryCdnMediaToken(CDNLine line, int bitRate, final boolean isFlac, final boolean isAuto) {
        // Saves the config's show-play state and forces it on while the token is pending; every
        // exit below restores the saved value, except when show-play was turned off in the
        // meantime.
        final boolean isShowPlay = MultiLineConfig.getInstance().isShowPlay();
        MultiLineConfig.getInstance().setIsShowPlay(true);
        // Opens a switch transaction for flac queries too, but only line-switch failures roll it
        // back.
        SwitchTransaction.getInstance().switchTo(line.getLineIndex(), bitRate);
        final CDNLine cdnLine = line;
        final int bitrate = bitRate;
        KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d, isFlac=%b", line.getLineIndex(), bitRate, isFlac);
        // The domain matcher is used only for TX free lines on 2G/3G.
        boolean needDomainMatcher = NetworkUtil.is2GOr3GActive(BaseApp.gContext) && line.isTXFreeLine();
        boolean isUserP2p = ProxyConfig.isUserP2p(line.getIsP2pMode(), line.getLineIndex(), line.getP2pUrl(), line.isFreeLine());
        // Flac keeps P2P only when multi-P2P is supported; without P2P it uses the flac stream
        // name.
        if (isFlac) {
            if (ProxyConfig.isSupportMultiP2p() && isUserP2p) {
                isUserP2p = true;
            } else {
                isUserP2p = false;
            }
        }
        String cdnFLvUrl = ((CDNLineData) line.getLineData()).getCdnUrl(isUserP2p, needDomainMatcher);
        String cdnStreamName = line.getStreamNameByFlac(!isUserP2p && isFlac);
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), isFlac, cdnFLvUrl, cdnStreamName, new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(final String token) {
                KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d", cdnLine.getLineIndex(), bitrate);
                //查询cdn token之后，由于中间切了线、上来新线路等原因，之前cdnToken可能已经失效了，故getToken之后，需要重新校验当前的线路信息是否和之前要震出cdn的一致，否则不切线
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isPropValid = false;
                        synchronized (CDNLine.class) {
                            int curLine = mMultiLineData.getCurIndex();
                            int curBitrate = mMultiLineData.getCurBitrate();
                            List<CDNLine> cdnLines = mMultiLineData.getCdnLines();
                            if (!FP.empty(cdnLines)) {
                                CDNLine sameLine = cdnLines.get(0);
                                if (cdnLine.getLineData().getPresenterUid() == sameLine.getLineData().getPresenterUid()
                                        && cdnLine.getSid() == sameLine.getSid()
                                        && cdnLine.getSubSid() == sameLine.getSubSid()) {// 看看uid、sid是否相等
                                    ABSLine lineDataItemNew = mMultiLineData.getLine(cdnLine.getLineIndex());
                                    if (lineDataItemNew != null) {
                                        List<MultiBitrateInfo> bitrateInfoList = lineDataItemNew.getLineData().getBitrateInfoList();
                                        if (!FP.empty(bitrateInfoList)) {
                                            for (MultiBitrateInfo bitRateInfo : bitrateInfoList) {
                                                if (bitRateInfo.hasBitrate(bitrate)) {
                                                    isPropValid = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!isPropValid || curLine != cdnLine.getLineIndex() || curBitrate != bitrate) {
                                KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b", curLine, curBitrate,
                                        cdnLine.getLineIndex(), bitrate, isPropValid); // 之前的token已经过期了
                                MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                                return;
                            }
                        }
                        // If show-play was turned off while the token was pending, the result is
                        // dropped.
                        if (!MultiLineConfig.getInstance().isShowPlay()) {
                            return;
                        }
                        MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                        if (!isFlac) {
                            switchCDNLine(cdnLine, token, bitrate, isAuto);
                        } else {
                            switchFlac(cdnLine, token, bitrate);
                        }
                    }
                });
            }

            @Override
            public void onError(DataException error) {
                // Runs on the token manager's callback thread, not posted to the handler; only
                // line-switch queries roll the transaction back.
                MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                if (!isFlac) { //只在切换线路过程中调用才有效
                    SwitchTransaction.getInstance().rollback(cdnLine.getLineIndex(), bitrate, isAuto);
                }
                KLog.error(TAG, "switchLineFailed", error);
            }
        });
    }

    private boolean is2GOr3GActive() {
        return NetworkUtil.is2GOr3GActive(BaseApp.gContext);
    }

    /**
     * 提示消息：自动切线后/切免流量后，或者切回正常线路后
     */
    public MultiLineEvent.SwitchLineTip getSwitchLineTip() {
        // Read on the caller's thread; the value stays until resetSwitchLineTip clears it.
        KLog.info(TAG, "getSwitchLineTip");
        return mSwitchLineTip;
    }

    /**
     * 重置消息：消息触发之后立刻重置，否则后续进来的事件都拿到的是之前的消息
     */
    public void resetSwitchLineTip() {
        // Posted, so the clear is ordered after handler work already queued that may set a new
        // tip.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwitchLineTip = null;
                KLog.info(TAG, "resetSwitchLineTip");
            }
        });
    }

    /**
     * 切免流线路
     */
    public boolean switchToFreeLine() {
        // Uses the first free line; if it is already current, only the free-line tip is re-sent,
        // otherwise a switch at a suitable bitrate is queued. Returns true whenever a free line
        // exists, whether or not a switch follows.
        List<ABSLine> lineInfoList = getFreeLines();
        if (!FP.empty(lineInfoList)) {
            final ABSLine lineInfo = lineInfoList.get(0);
            if (lineInfo.getLineIndex() == mMultiLineData.getCurIndex()) {
                KLog.info(TAG, "switchToFreeLine currentIsFreeLine");
                mSwitchLineTip = new MultiLineEvent.SwitchLineTip(0);
                ArkUtils.send(mSwitchLineTip);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int bitRate = mSwitcher.findSuitableRates(lineInfo.getLineIndex());
                        KLog.info(TAG, "switchToFreeLine lineIndex=%d, bitrate=%d", lineInfo.getLineIndex(), bitRate);
                        realSwitchLineTo(lineInfo.getLineIndex(), bitRate, true);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * 当前是否是免流线路
     */
    public boolean isCurrentFreeLine() {
        return false;
    }

    /**
     * 获取免流线路列表
     */
    public List<ABSLine> getFreeLines() {
        return new ArrayList<ABSLine>();
    }

    /**
     * 当前是否拥有该线路
     */
    public boolean hasLine(int index) {
        return mMultiLineData.getLine(index) != null ? true : false;
    }

    public String getCurrentLineCdnType() {
        return mMultiLineData.getCurrentLineCdnType();
    }

    /**
     * 当前码率线路
     */
    public int getCurrentLineIndex() {
        return mMultiLineData.getCurIndex();
    }

    /**
     * 当前码率
     */
    public int getCurrentBitrate() {
        return mMultiLineData.getCurBitrate();
    }

    /**
     * 获取当前标清高清描述
     */
    public String getCurrentBitrateTitle() {
        return mMultiLineData.getCurrentBitrateTitle();
    }

    public boolean isCurrentLineH265() {
        return mMultiLineData.isCurrentLineH265();
    }

    public boolean isFreeLine(int lineIndex) {
        return mMultiLineData.isFreeLine(lineIndex);
    }

    /**
     * 上一次请求线路
     */
    public int getLastLineIndex() {
        // Comes from MultiRateDataCache rather than mMultiLineData, so it can differ from
        // getCurrentLineIndex.
        return MultiRateDataCache.getInstance().getSaveLineIndex();
    }

    /**
     * 上次请求码率
     */
    public int getLastBitrate() {
        return MultiRateDataCache.getInstance().getSaveBitrate();
    }

    protected ABSLine getLine(int lineIndex) {
        return mMultiLineData.getLine(lineIndex);
    }

    public List<ABSLine> getLines() {
        return mMultiLineData.getLines();
    }

    public List<MultiBitrateInfo> getInCompatibleBitrateList() {
        return mMultiLineData.getInCompatibleBitrateList();
    }

    public int getServerDefaultBitrate() {
        return MultiLineConfig.getInstance().getServerDefaultBitrate();
    }

    public int getOriginalBitrate() {
        return MultiLineConfig.getInstance().getOriginalBitrate();
    }

    public void getFlvFullUrl(IGetFlvFullUrlListener listener) {
        mMultiLineData.getFlvFullUrl(listener);
    }

    /**
     * 获取当前线路flvUrl
     */
    public String getQualityFlvUrl() {
        return mMultiLineData.getQualityFlvUrl();
    }

    /**
     * 获取当前线路的streamName
     */
    public String getCdnStreamName() {
        return mMultiLineData.getStreamName();
    }

    public void setPausePlay(final boolean isPause) {
        // Posted, so the pause affects shouldSwitchLine only for switches queued after this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().setPausePlay(isPause);
            }
        });
    }

    /**
     * 渲染成功
     */
    public void onPlayBegin() {
        // Only under P2P: it starts the render monitor and the first 15-minute token refresh.
        if (ProxyConfig.isP2P()) {
            // P2P SDK monitor
            P2PMonitor.getInstance().onRenderStart();
            mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 900000L);
        }
    }

    /**
     * 向P2P换取新的token
     */
    private void getCdnTokenToP2p() {
        // Requests a token for the current FLV URL and stream name and hands it to player 0, and
        // also to the flac stream when the flac switch is on.
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false, mMultiLineData.getCdnFlvUrl(), mMultiLineData.getStreamName(),
                new CdnTokenManager.OnGetCdnTokenListener() {
                    @Override
                    public void onResponse(final String token) {
                        KLog.info(TAG, "update p2p token :%s", token);
                        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().updateToken(0L, token, false);
                        if (MultiLineConfig.getInstance().isFlacSwitchOn()) {
                            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().updateToken(0L, token, true);
                        }
                    }

                    @Override
                    public void onError(DataException error) {
                        KLog.error(TAG, "query cdn media token failed ", error);
                    }
                });
        // Rescheduled whatever the response, so the refresh keeps running until stopPlay removes
        // it.
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 900000L);
    }

    private void stopUpdateP2PToken() {
        KLog.info(TAG, "stopUpdateP2PToken");
        mHandler.removeMessages(MSG_ON_GET_CDN_TOKEN);
    }

    public void onStreamSettingNotice(final MultiStreamSettingInfo settingNotice) {
        // Ignored when there is no info or no notice; otherwise the setting is replaced and a
        // changed bitrate can trigger a switch.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMultiLiveInfo != null && settingNotice != null) {
                    mMultiLiveInfo.setStreamSettingInfo(settingNotice);
                    updateStreamSetting(true);
                }
            }
        });
    }

    public void removeLineInfo(final int lineIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 处理拉流状态回调，status >= 1000 为flac相关状态
     */
    public void onFlvHttpStatusNotify(final int publishId, final int lineIndex, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Everything is ignored until the live has begun.
                KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, publishId=%d, curIndex=%d, lineIndex=%d, status=%d", mLiveBegin, publishId,
                        getCurrentLineIndex(), lineIndex, status);
                if (mLiveBegin) {
                    if (status < 1000) {
                        // Stored for any line index, so the notice route sees the latest status
                        // even from a line no longer current.
                        mFlvOverHttpLinkStatus = status;
                        //判断当前类型是否匹配（因为可能当前线路发生了修改），自行纠错
                        if (lineIndex == getCurrentLineIndex()) {
                            // Status 0 or 10 cancels the pending no-network retry.
                            if (status == 0) {
                                mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                            } else if (10 == status) {
                                mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                            }
                            //根据拉流的错误返回码，重复切线成功了就直接切线，失败了有可能需要通知应用层修复
                            int retryResult = RetryPolicy.getInstance().retry(lineIndex, status, getCurrentLineIndex());
                            if (retryResult == 1) {
                                //外层在切线的时候需要使用强制才行
                                if (mCallback != null) {
                                    mCallback.onRetrySwitchLine(true);
                                }
                                reSwitchLine();
                            } else if (retryResult != 0) {
                                mNeedSwitchWhenLivingInfoArrived = true;
                                if (retryResult == 2) {
                                    if (mCallback != null) {
                                        mCallback.onRetrySwitchLine(true);
                                    }
                                    switchP2pToFlv(status);
                                } else if (retryResult == 3) {
                                    if (mCallback != null) {
                                        mCallback.onRetrySwitchLine(false);
                                    }
                                }
                            }
                        }
                    } else {
                        //flac错误
                        if (status >= 1001) {
                            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlayFlac(0L);
                            MultiLineConfig.getInstance().switchFlac(false);
                            for (IMultiStreamSwitchListener listener : mListener) {
                                listener.onSwitchFlac(false);
                            }
                        }
                    }
                }
            }
        });
    }

    public void switchP2pToFlv(final int reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sets the temporary P2P mode flag, stops playback and replays the current line;
                // the CDN switch clears the flag once the line is played. The report runs right
                // after the switch is queued or started, and a bitrate of 0 is reported as the
                // original bitrate.
                if (mLiveBegin) {
                    KLog.info(TAG, "switchP2PToFlv");
                    ProxyConfig.setTempEnableP2PMode(true);
                    stopPlay();
                    int lineIndex = getCurrentLineIndex();
                    int bitrate = getCurrentBitrate();
                    realSwitchLineTo(lineIndex, bitrate, true);
                    ServiceCenter.getService(IVideoQualityReport.class).onSwitchP2pToFlvNotify(lineIndex,
                            bitrate == 0 ? getOriginalBitrate() : bitrate, reason);
                }
            }
        });

    }

    public void switchFlvToP2p() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clears the temporary flag and the retry counts, then replays the current line
                // with normal P2P settings.
                if (mLiveBegin) {
                    KLog.info(TAG, "switchFlvToP2p");
                    ProxyConfig.setTempEnableP2PMode(false);
                    RetryPolicy.getInstance().reset();
                    stopPlay();
                    realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), true);
                }
            }
        });

    }
}
