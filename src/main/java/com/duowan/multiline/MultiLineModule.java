/*
 * Exposes the multi-line playback API as a module and forwards most calls to one of three places:
 * line and bitrate state to a MultiLineAdapter, filter, codec and dynamic settings to the
 * MultiLineConfig singleton, and mic data to the MultiMicHelper singleton. init builds the adapter
 * and wires live notices through a MultiLineListener into it. It must run before any
 * adapter-backed method, which would otherwise dereference a null field. addHevcDecodeSlowCount
 * combines the adapter and the config: it reports slow H265 decodes to the config and falls back
 * to H264 once the config says so.
 */
package com.duowan.multiline;

import android.app.Application;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.mic.MultiMicHelper;
import com.duowan.module.BaseModule;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineCallback;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineAdapter;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.multiline.module.lineinfo.MultiLineListener;
import com.duowan.multiline.module.message.LiveNotify;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiLineModule extends BaseModule implements IMultiLineModule {

    /**
     * Uses the shared MODULE tag, so this class's logs carry the common module prefix.
     */
    private static final String TAG = MultiLineConstant.TAG.MODULE;

    /**
     * Receives live notices from the LiveNotify created in init and passes them on to the adapter.
     */
    private MultiLineListener mMultiLineListener;
    private MultiLineAdapter mMultiLineAdapter;

    @Override
    public void init(Application application, final boolean isDebug, final boolean isMainProcess) {
        super.init(application, isDebug, isMainProcess);
        KLog.info(TAG, "onStart");
        mMultiLineAdapter = new MultiLineAdapter();
        mMultiLineListener = new MultiLineListener();
        LiveNotify liveNotify = new LiveNotify();
        // Wiring runs notices from LiveNotify to the listener and then to the adapter; the adapter
        // is initialised before either link is made.
        mMultiLineAdapter.init();
        liveNotify.init(mMultiLineListener);
        mMultiLineListener.init(mMultiLineAdapter);
    }

    @Override
    public void setCallback(IMultiLineCallback multiLineCallback) {
        mMultiLineAdapter.setCallback(multiLineCallback);
    }

    @Override
    public void setDynamicConfigs(boolean isEnableH265, boolean isEnableFlac,
                                  int supportMaxBitrate, int softSupportMaxBitrate, Map<String, String> hyadrHostMatcherMap) {
        // Writes into the process-wide config singleton, so the values reach every component that
        // reads MultiLineConfig, not only this module.
        MultiLineConfig.getInstance().setDynamicConfigs(isEnableH265, isEnableFlac,
            supportMaxBitrate, softSupportMaxBitrate, hyadrHostMatcherMap);
    }

    @Override
    public void onLiveInfoArrived(BeginLiveNotice beginLiveNotice, StreamSettingNotice streamSettingNotice) {
        mMultiLineAdapter.onLiveInfoArrived(beginLiveNotice, streamSettingNotice);

        MultiMicHelper.getInstance().getMultiMicStreamInfoMap();
    }

    @Override
    public void setStreamInfoList(ArrayList<SimpleStreamInfo> streamInfoList, long presenterUid, long channelId, long subId) {
        mMultiLineAdapter.setStreamInfoList(streamInfoList, presenterUid, channelId, subId);
    }

    @Override
    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        return mMultiLineAdapter.getMultiLineInfo();
    }

    @Override
    public MultiLineEvent.SwitchLineTip getSwitchLineTip() {
        return mMultiLineAdapter.getSwitchLineTip();
    }

    @Override
    public void resetSwitchLineTip() {
        mMultiLineAdapter.resetSwitchLineTip();
    }

    @Override
    public void setIsPause(boolean isPause) {
        mMultiLineAdapter.setIsPause(isPause);
    }

    /**
     * Free lines are not offered: this method, hasFreeLine and switchToFreeLine return false
     * whatever the state.
     */
    @Override
    public boolean isCurrentFreeLine() {
        return false;
    }

    @Override
    public boolean hasLine() {
        return mMultiLineAdapter.hasLine();
    }

    @Override
    public boolean hasFreeLine() {
        return false;
    }

    @Override
    public boolean hasLine(int index) {
        return mMultiLineAdapter.hasLine(index);
    }

    @Override
    public String getCurrentLineCdnType() {
        return mMultiLineAdapter.getCurrentLineCdnType();
    }

    @Override
    public int getCurrentLineIndex() {
        return mMultiLineAdapter.getCurrentLineIndex();
    }

    @Override
    public int getCurrentBitrate() {
        return mMultiLineAdapter.getCurrentBitrate();
    }

    @Override
    public boolean isStreamInfoFromList() {
        return mMultiLineAdapter.isStreamInfoFromList();
    }

    @Override
    public String getCurrentBitrateTitle() {
        return mMultiLineAdapter.getCurrentBitrateTitle();
    }

    @Override
    public boolean isCurrentLineH265() {
        return mMultiLineAdapter.isCurrentLineH265();
    }

    @Override
    public int getLastLineIndex() {
        return mMultiLineAdapter.getLastLineIndex();
    }

    @Override
    public void setLastLineIndex(int lineIndex) {
        mMultiLineAdapter.setLastLineIndex(lineIndex);
    }

    @Override
    public int getLastBitrate() {
        return mMultiLineAdapter.getLastBitrate();
    }

    @Override
    public void leaveMedia() {
        mMultiLineAdapter.leaveMedia();
    }

    @Override
    public void onPlayBegin() {
        mMultiLineAdapter.onPlayBegin();
    }

    /**
     * For example, switchLineTo(2, 1200, true) reaches the adapter as switchLineTo(2, 1200,
     * false).
     */
    @Override
    public void switchLineTo(int index, int bitRate, boolean isUserSelect) {
        //接入层对外，接口逻辑取反，其余不变
        mMultiLineAdapter.switchLineTo(index, bitRate, !isUserSelect);
    }

    @Override
    public void reSwitchLine() {
        mMultiLineAdapter.reSwitchLine();
    }

    @Override
    public void switchFromH265ToH264() {
        KLog.info(TAG, "switchFromH265ToH264");
        // Passes true, whereas the automatic fallback in addHevcDecodeSlowCount passes false to
        // the same adapter method.
        mMultiLineAdapter.switchFromH265ToH264(true);
    }

    @Override
    public boolean addHevcDecodeSlowCount() {
        // Slow decodes are counted only while the current line is H265; otherwise the call does
        // nothing and returns false.
        if (isCurrentLineH265()) {
            int currentBitrate = getCurrentBitrate();
            KLog.info(TAG, "addHevcDecodeSlowCount bitrate=%d", currentBitrate);
            // The current bitrate is passed to the config, which decides from its own counters
            // whether to leave H265.
            boolean isNeedSwitchH264 = MultiLineConfig.getInstance().addHevcDecodeSlowCount(currentBitrate);
            // Sent for every counted slow decode, before and regardless of the switch decision, so
            // listeners are told even when no switch follows.
            ArkUtils.send(new MultiLineEvent.UpdateHevcDecodeSlow());
            if (isNeedSwitchH264) {
                KLog.info(TAG, "addHevcDecodeSlowCount switchFromH265ToH264");
                mMultiLineAdapter.switchFromH265ToH264(false);
                // True tells the caller that playback is being moved off H265.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean switchToFreeLine() {
        return false;
    }

    @Override
    public void leaveChannel() {
        // Clears P2P monitoring, then the adapter's line state, then mic data through
        // resetMicData.
        P2PMonitor.getInstance().reset();
        mMultiLineAdapter.reset();
        resetMicData();
    }

    @Override
    public void resetMicData() {
        MultiMicHelper.getInstance().resetMicData();
    }

    @Override
    public void disableMultiLineFilter(boolean disable) {
        // Filter switches live in the shared config, so the matching getters read back whatever
        // any caller last set.
        MultiLineConfig.getInstance().disableMultiLineFilter(disable);
    }

    @Override
    public boolean isDisableMultiLineFilter() {
        return MultiLineConfig.getInstance().isDisableMultiLineFilter();
    }

    @Override
    public void openHevcFilter(boolean hevcFilter) {
        MultiLineConfig.getInstance().openHevcFilter(hevcFilter);
    }

    @Override
    public boolean isOpenHevcFilter() {
        return MultiLineConfig.getInstance().isOpenHevcFilter();
    }

    @Override
    public void switchFlac(boolean open) {

    }

    @Override
    public boolean isOpenFlac() {
        return MultiLineConfig.getInstance().isFlacSwitchOn();
    }

    @Override
    public boolean hasValidLine() {
        return mMultiLineAdapter.hasValidLine();
    }

    @Override
    public List<MultiLineEvent.LineStreamInfo> getLines() {
        return mMultiLineAdapter.getLines();
    }

    @Override
    public List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList() {
        return mMultiLineAdapter.getInCompatibleBitrateList();
    }

    @Override
    public int getServerDefaultBitrate() {
        return mMultiLineAdapter.getServerDefaultBitrate();
    }

    @Override
    public int getOriginalBitrate() {
        return mMultiLineAdapter.getOriginalBitrate();
    }

    /**
     * The URL comes back through the callback handed to the adapter, not as a return value.
     */
    @Override
    public void getFlvFullUrl(IGetFlvFullUrlListener callback) {
        mMultiLineAdapter.getFlvFullUrl(callback);
    }

    @Override
    public String getQualityFlvUrl() {
        return mMultiLineAdapter.getQualityFlvUrl();
    }

    @Override
    public String getCdnStreamName() {
        return mMultiLineAdapter.getCdnStreamName();
    }

    @Override
    public boolean isSupprotP2P() {
        // Delegates to the adapter's isSupportP2P; the interface method name is kept as declared.
        return mMultiLineAdapter.isSupportP2P();
    }

    @Override
    public int getIPSourceType() {
        // The IP source type comes from the config singleton, not from the current line held by
        // the adapter.
        return MultiLineConfig.getInstance().getIPSourceType();
    }

    @Override
    public void pullMultiMicStream(List<String> multiMicInfoList) {

    }


}
