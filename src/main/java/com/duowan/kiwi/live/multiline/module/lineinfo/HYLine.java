/*
 * Starts playback of a line over the player SDK's private stream type, using the bare stream name
 * instead of a CDN URL. switchTo first pushes global configs, then builds an HYLivePlayerConfig
 * with line, bitrate, sub-channel, anchor, codec and buffer settings, and starts player 0.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LineData;
import com.duowan.kiwi.live.multiline.data.HYLineData;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class HYLine extends ABSLine {

    @Override
    public LineData initLineData() {
        return new HYLineData();
    }

    /**
     * Unlike CDN lines, no IP list or P2P map is set and the VR style is always cleared.
     * isAutoSwitch appears only in the log.
     */
    public void switchTo(int bitrate, boolean isH265, boolean isAutoSwitch) {
        KLog.info("[KWMultiLineModule]LINE", "switchUseHuya bitrate=%d, isAutoSwitch=%b", bitrate, isAutoSwitch);
        setConfigs();

        HYLivePlayerConfig hyLivePlayerConfig = new HYLivePlayerConfig();
        hyLivePlayerConfig.setLineId(getLineIndex());
        hyLivePlayerConfig.setCoderate(bitrate);
        hyLivePlayerConfig.setSubSid(getLineData().getSubsid());
        hyLivePlayerConfig.setAnchorUid(getLineData().getPresenterUid());
        hyLivePlayerConfig.setCodecType(isH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        hyLivePlayerConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        hyLivePlayerConfig.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());
        hyLivePlayerConfig.setLoginModel(0);
        int minBufer = MultiLineConfig.getInstance().getMinBuffer();
        hyLivePlayerConfig.setAudioMinBuffer(minBufer);
        hyLivePlayerConfig.setVideoMinBuffer(minBufer);

        hyLivePlayerConfig.setVrStyle(null);

        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L, getStreamName(), hyLivePlayerConfig);
    }

    private void setConfigs() {
        // Key 404 carries the product type value and key 403 the SEI parsing flag as 1 or 0, the
        // same 403 entry that CDNLine sends.
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
        configs.put(403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);
        ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(configs);
    }
}
