/*
 * Exposes the multi-line API as a service by handing almost every call to one MultiLineAdapter, or
 * to the MultiLineConfig singleton for flags and config. onStart builds and inits the adapter,
 * then passes it to a MultiLineListener, and registers a player listener that routes player events
 * back into the adapter. The adapter must exist before any other method runs, because each
 * delegating method dereferences it. The only state kept locally is the last frame rate reported
 * by the player.
 */
package com.duowan.kiwi.live.multiline.module;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.api.IMultiStreamSwitchListener;
import com.duowan.kiwi.live.listener.IGetFlvFullUrlListener;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineEvent;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.model.MultiStreamSettingInfo;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineAdapter;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineListener;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.player.ILivePlayerListener;
import com.duowan.kiwi.sdkproxy.huya.P2PMonitor;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;

import java.util.List;

public class MultiLineModule extends AbsXService implements IMultiLineModule {
    private static final String TAG = MultiLineConstant.TAG.MODULE;
    /**
     * This field is null until onStart runs. Any call made before then throws
     * NullPointerException.
     */
    private MultiLineAdapter mMultiLineAdapter;
    private MultiLineListener mMultiLineListener;
    /**
     * Holds the frame rate from the latest onVideoMetaInfo. It is 0 before the first report and is
     * returned by getFps.
     */
    private int mFps;
    /**
     * Forwards player callbacks into line handling. Its methods use mMultiLineAdapter, so they
     * rely on onStart having created it before registering this listener.
     */
    private ILivePlayerListener mLivePlayerListener = new ILivePlayerListener() {

        @Override
        public void onPlayBegin() {
            mMultiLineAdapter.onPlayBegin();
        }

        // Both flags are ignored. Any decoder change, whether hard or soft, automatic or manual,
        // re-runs the current line switch.
        @Override
        public void onSwitchDecoder(boolean hardDecode, boolean auto) {
            reSwitchLine();
        }

        @Override
        public void onFlvOverHttpStatus(int publishId, int flvId, int status) {
            mMultiLineAdapter.onFlvHttpStatusNotify(publishId, flvId, status);
        }

        // A HEVC decode error takes the public fallback path, so the adapter receives true.
        @Override
        public void onHevcDecodeError() {
            switchFromH265ToH264();
        }

        @Override
        public void onSwitchStreamMode(int lineIndex) {
            // The adapter switches from FLV to P2P only when both conditions hold: the proxy
            // config enables P2P-to-FLV, and P2PMonitor accepts the change for this line index.
            // Otherwise the event is dropped.
            if (ProxyConfig.isP2pToFlv()) {
                if (P2PMonitor.getInstance().changeFlvModeToP2P(lineIndex)) {
                    mMultiLineAdapter.switchFlvToP2p();
                }
            }
        }

        @Override
        public void onVideoMetaInfo(int bitRate, int frameRate) {
            mFps = frameRate;
        }
    };

    @Override
    public void onStart(AbsXService... absXServices) {
        super.onStart(absXServices);
        KLog.info(TAG, "onStart");
        // The adapter is created and inited before the listener's init receives it, so the
        // listener never sees an uninitialised adapter.
        mMultiLineAdapter = new MultiLineAdapter();
        mMultiLineListener = new MultiLineListener();
        mMultiLineAdapter.init();
        mMultiLineListener.init(mMultiLineAdapter);
        // Registration comes last, so no player event can reach an adapter that is still null. The
        // listener is registered under key 0L.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().addLivePlayerStateChangedListener(0L, mLivePlayerListener);
    }

    @Override
    public void onStop() {
        // Uninitialises the adapter and the listener in the same order they were set up.
        KLog.info(TAG, "onStop");
        mMultiLineAdapter.unInit();
        mMultiLineListener.unInit();
    }

    @Override
    public void addMultiStreamSwitchListener(IMultiStreamSwitchListener listener) {
        mMultiLineAdapter.addMultiStreamSwitchListener(listener);
    }

    @Override
    public void releaseMultiStreamSwitchListener(IMultiStreamSwitchListener listener) {
        mMultiLineAdapter.releaseMultiStreamSwitchListener(listener);
    }

    @Override
    public void setCallback(IMultiLineCallback callback) {
        mMultiLineAdapter.setCallback(callback);
    }

    @Override
    public void setLiveStreamConfig(LiveStreamConfig config) {
        // The config is stored on the MultiLineConfig singleton, not on the adapter, so the
        // adapter reads it from there.
        MultiLineConfig.getInstance().setLiveStreamConfig(config);
    }

    @Override
    public void setMultiLiveInfo(MultiLiveInfo multiLiveInfo, boolean fromList, boolean fromPush) {
        mMultiLineAdapter.setMultiLiveInfo(multiLiveInfo, fromList, fromPush);
    }

    @Override
    public void setMultiStreamSettingInfo(MultiStreamSettingInfo multiStreamSettingInfo) {
        // The setting info is handed to the adapter as a stream-setting notice.
        mMultiLineAdapter.onStreamSettingNotice(multiStreamSettingInfo);
    }

    @Override
    public void removeLineInfo(int lineIndex) {
        mMultiLineAdapter.removeLineInfo(lineIndex);
    }

    @Override
    public String getUrlFromStreamInfoList(MultiLiveInfo multiLiveInfo) {
        return mMultiLineAdapter.getUrlFromStreamInfoList(multiLiveInfo);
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
    public boolean isCurrentFreeLine() {
        return mMultiLineAdapter.isCurrentFreeLine();
    }

    @Override
    public boolean hasFreeLine() {
        // Returns true when the adapter's free-line collection is not empty.
        return !FP.empty(mMultiLineAdapter.getFreeLines());
    }

    @Override
    public boolean hasLine(int lineIndex) {
        return mMultiLineAdapter.hasLine(lineIndex);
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
    public int getLastBitrate() {
        return mMultiLineAdapter.getLastBitrate();
    }

    @Override
    public void leaveMedia() {
        mMultiLineAdapter.leaveMedia();
    }

    @Override
    public void switchLineTo(int lineIndex, int bitrate, boolean userSelect) {
        // the adapter expects the inverse of the user-select flag
        mMultiLineAdapter.switchLineTo(lineIndex, bitrate, !userSelect);
    }

    @Override
    public void reSwitchLine() {
        mMultiLineAdapter.reSwitchLine();
    }

    @Override
    public void switchFromH265ToH264() {
        KLog.info(TAG, "switchFromH265ToH264");
        // Passes true to the adapter. The slow-decode path in addHevcDecodeSlowCount passes false
        // instead.
        mMultiLineAdapter.switchFromH265ToH264(true);
    }

    /**
     * Returns false at once unless the current line is H.265. Otherwise it records one slow decode
     * against the current bitrate in MultiLineConfig and broadcasts UpdateHevcDecodeSlow. It falls
     * back to H.264 and returns true only when the config reports the threshold reached.
     */
    private boolean addHevcDecodeSlowCount() {
        if (!isCurrentLineH265()) {
            return false;
        }
        int curBitrate = getCurrentBitrate();
        KLog.info(TAG, "addHevcDecodeSlowCount bitrate=%d", curBitrate);
        boolean reachStandard = MultiLineConfig.getInstance().addHevcDecodeSlowCount(curBitrate);
        // The update event is sent after each recorded count, whether or not the threshold has
        // been reached.
        ArkUtils.send(new MultiLineEvent.UpdateHevcDecodeSlow());
        if (reachStandard) {
            KLog.info(TAG, "addHevcDecodeSlowCount switchFromH265ToH264");
            // Passes false, unlike switchFromH265ToH264, which passes true for the same adapter
            // call.
            mMultiLineAdapter.switchFromH265ToH264(false);
            return true;
        }
        return false;
    }

    @Override
    public int getFps() {
        return mFps;
    }

    @Override
    public boolean switchToFreeLine() {
        return mMultiLineAdapter.switchToFreeLine();
    }

    @Override
    public void cleanData() {
        // The P2PMonitor singleton is reset before the adapter's line data.
        P2PMonitor.getInstance().reset();
        mMultiLineAdapter.reset();
    }

    @Override
    public void disableMultiLineFilter(boolean disable) {
        // The filter flags are kept on the MultiLineConfig singleton; the adapter does not hold
        // them.
        MultiLineConfig.getInstance().disableMultiLineFilter(disable);
    }

    @Override
    public boolean isDisableMultiLineFilter() {
        return MultiLineConfig.getInstance().isDisableMultiLineFilter();
    }

    @Override
    public void openHevcFilter(boolean isOpen) {
        MultiLineConfig.getInstance().openHevcFilter(isOpen);
    }

    @Override
    public boolean isOpenHevcFilter() {
        return MultiLineConfig.getInstance().isOpenHevcFilter();
    }

    @Override
    public void switchFlac(boolean isOn) {
        // The switch goes through the adapter, but isOpenFlac reads the state from
        // MultiLineConfig.
        mMultiLineAdapter.onSwitchFlac(isOn);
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
    public List<ABSLine> getLines() {
        return mMultiLineAdapter.getLines();
    }

    @Override
    public List<MultiBitrateInfo> getInCompatibleBitrateList() {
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

    @Override
    public void getFlvFullUrl(IGetFlvFullUrlListener listener) {
        mMultiLineAdapter.getFlvFullUrl(listener);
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
    public int getIPSourceType() {
        // From here on, the getters and setters read and write the MultiLineConfig singleton
        // directly, except setPausePlay.
        return MultiLineConfig.getInstance().getIPSourceType();
    }

    @Override
    public boolean isAllowToPlay() {
        return MultiLineConfig.getInstance().isAllowToPlay();
    }

    @Override
    public void setInactivate(boolean isInactivate) {
        MultiLineConfig.getInstance().setInactivate(isInactivate);
    }

    @Override
    public void setInChannel(boolean isInChannel) {
        MultiLineConfig.getInstance().setInChannel(isInChannel);
    }

    @Override
    public void setPausePlay(boolean isPause) {
        // Pausing goes through the adapter rather than the config singleton.
        mMultiLineAdapter.setPausePlay(isPause);
    }
}
