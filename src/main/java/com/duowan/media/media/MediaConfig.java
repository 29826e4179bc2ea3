/*
 * Implements IMediaConfig by keeping a few local settings and forwarding most calls to the
 * YCMediaAdapter singleton and to the OMXConfig hardware decode switch, which isEnableHardDecode
 * reads directly. Loading the class initializes OMXConfig with BaseApp.gContext, so that context
 * must exist first. setMediaStrategy re-runs init and then applies the strategy's decoder type, so
 * strategy values win over defaults. switchDecodeWay leaves the current video and rejoins the
 * current line so a new decode mode takes effect.
 */
package com.duowan.media.media;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IMediaConfig;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.media.api.MediaConstant;
import com.duowan.media.api.MediaStrategy;
import com.duowan.media.api.VideoUri;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.YCMediaAdapter;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaConfig implements IMediaConfig {
    private static String TAG = MediaConstant.TAG.Config;
    private static String CONFIG_P2P_SWITCH_ENABLE = "p2p_switch_enable";
    private static Boolean CONFIG_P2P_SWITCH_ENABLE_DEFAULT = false;

    static {
        OMXConfig.init(BaseApp.gContext);
        OMXConfig.setUseOffScreenDecoder(false);
    }

    private boolean mAutoSubscribeVideoStream = false;
    private boolean mEnableJoinFetch;
    private IMediaVideoAction mMediaVideoAction;
    private int mDecoderType;
    private MediaStrategy.IMediaStrategy mMediaStrategy;
    /**
     * Private and only read by init, so the configs sent there always use appId 0.
     */
    private static int appId = 0;
    private int mPreferBitrate;

    public MediaConfig(IMediaVideoAction mediaVideoAction) {
        mMediaVideoAction = mediaVideoAction;
    }

    /**
     * Pushes the current OMX switch to the adapter, then restores the MediaConstant defaults;
     * calling it again resets auto-subscribe, join fetch and decoder type.
     */
    public void init() {
        YCMediaAdapter.instance().setEnableHardDecode(OMXConfig.isSwitchOn());
        setAutoSubscribeVideoStream(MediaConstant.AUTO_SUBSCRIBE_VIDEO_STREAM);
        setEnableJoinFetch(MediaConstant.ENABLE_JOIN_FETCH);
        setDecoderType(MediaConstant.DEFAULT_DECODER_TYPE);
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(305, 1);
        configs.put(201, 5);
        setConfigs(appId, configs);
    }

    public void setMediaStrategy(MediaStrategy.IMediaStrategy mediaStrategy) {
        // Stored before init so getMediaStrategy sees it; a null strategy fails at decoderType()
        // after init has already run.
        mMediaStrategy = mediaStrategy;
        init();
        // Must follow init, which would otherwise leave the decoder type at DECODER_HY.
        this.setDecoderType(mMediaStrategy.decoderType());
        chooseIsUseOurHardDecoder();
    }

    public MediaStrategy.IMediaStrategy getMediaStrategy() {
        return mMediaStrategy;
    }

    public void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri) {
        KLog.info(TAG, "switchDecodeWay enableHardDecode=%b", enableHardDecode);
        // Leaves the current video first so the rejoin below starts with the new decode mode.
        mMediaVideoAction.leave();
        this.setEnableHardDecode(enableHardDecode);
        chooseIsUseOurHardDecoder();
        YCMediaAdapter.instance().setEnableHardDecode(enableHardDecode);
        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        // Requests the current line at the current bitrate again, which reopens the stream after
        // leave().
        multiLineModule.switchLineTo(multiLineModule.getCurrentLineIndex(), multiLineModule.getCurrentBitrate(), false);
    }

    @Override
    public boolean isEnableHardDecode() {
        // Read from OMXConfig rather than a field, so it also reflects setUseOurOMX.
        return OMXConfig.isSwitchOn();
    }

    public void setEnableHardDecode(boolean enableHardDecode) {
        KLog.info(TAG, "setEnableHardDecode %b", enableHardDecode);
        // The second argument is false here, while setUseOurOMX passes true.
        OMXConfig.switchOMX(enableHardDecode, false);
        YCMediaAdapter.instance().setEnableHardDecode(enableHardDecode);
        chooseIsUseOurHardDecoder();
    }

    private void chooseIsUseOurHardDecoder() {
        if (this.mDecoderType == MediaConstant.DecoderType.DECODER_HY) {
            if (isEnableHardDecode()) {

            }
        }
    }

    public int getPreferBitrate() {
        return mPreferBitrate;
    }

    public void setPreferBitrate(int iBitRate) {
        // Cached for getPreferBitrate and forwarded to the adapter.
        mPreferBitrate = iBitRate;
        YCMediaAdapter.instance().setPreferBitrate(iBitRate);
    }

    public boolean isEnableJoinFetch() {
        return mEnableJoinFetch;
    }

    public void setEnableJoinFetch(boolean enableJoinFetch) {
        mEnableJoinFetch = enableJoinFetch;
    }

    public boolean isAutoSubscribeVideoStream() {
        return mAutoSubscribeVideoStream;
    }

    public void setAutoSubscribeVideoStream(boolean autoSubscribeVideoStream) {
        mAutoSubscribeVideoStream = autoSubscribeVideoStream;
        // The adapter receives the flag as 1 or 0 under config key 111.
        YCMediaAdapter.instance().setYCConfig(111, mAutoSubscribeVideoStream ? 1 : 0);
    }

    @Override
    public boolean isEnableP2P() {
        // Read from persisted app Config under p2p_switch_enable; false when absent.
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_P2P_SWITCH_ENABLE, CONFIG_P2P_SWITCH_ENABLE_DEFAULT);
    }

    @Override
    public void setEnableP2P(boolean enable) {
    }

    public void setDecoderType(int type) {
        KLog.info(TAG, "setDecoderType(%d)", type);
        mDecoderType = type;
    }

    public int getDecoderType() {
        return mDecoderType;
    }

    public void setConfigs(int appId, Map<Integer, Integer> map) {
        YCMediaAdapter.instance().setConfigs(appId, map);
    }

    public int getConfig(int iConfigKey) {
        return YCMediaAdapter.instance().getConfig(iConfigKey);
    }

    @Override
    public void setFlvParam(int appId, long uid, int subId, int codeId, String videoUrl, int bitRate, int decType, List<String> urlArrs, boolean enbNeedQuickAccess, Map<String, String> tags) {
        YCMediaAdapter.instance().setFlvParam(appId, uid, subId, codeId, videoUrl, bitRate, decType, urlArrs, enbNeedQuickAccess, tags);
    }

    public boolean isOMXSupport() {
        return OMXConfig.isSupport();
    }

    public void setUseOurOMX(boolean on) {
        // Unlike setEnableHardDecode, this does not update YCMediaAdapter.
        OMXConfig.switchOMX(on, true);
    }
}
