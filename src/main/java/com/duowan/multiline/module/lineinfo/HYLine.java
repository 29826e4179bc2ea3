/*
 * Switches playback to an HY line. It turns P2P off, pushes a fixed media config set to the media
 * module, and then joins the channel using the sid and subsid from the live channel info together
 * with the given parameters.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.data.HYLineData;
import com.duowan.multiline.data.LineData;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.HashMap;
import java.util.Map;

/***
 * HY线路
*/
public class HYLine extends ABSLine {

    @Override
    public LineData initLineData() {
        return new HYLineData();
    }

    /**
     * bitrate and isDefaultSwitch are only logged; the joined sid and subsid come from the live
     * channel info, not from the line data.
     */
    public void switchTo(int bitrate,  final byte[] params, int vpType,  String streamName, boolean isH265, boolean isDefaultSwitch){
        KLog.info("[KWMultiLineModule]LINE", "switch huya: %d, %b", bitrate, isDefaultSwitch);

        GlobalVar.useP2P(false);
        IMediaModule mediaModule = MediaModule.getInstance();
        Map<Integer, Integer> configs = new HashMap<>();
        // Keys 309 and 315 take the values CDNLine.switchTo sets with P2P off; 401, 402, 337 and
        // 1300 are not set here.
        configs.put(309, 0);//是否关闭主播流切回cdn
        configs.put(315, 0);//是否开启p2p功能
        configs.put(123, OMXConfig.isSwitchOn() ? 1 : 0);//是否使用硬解
        configs.put(0, 0);
        configs.put(404, 0);
        configs.put(126, isH265 ? 1 : 0);//是否开启265

        String gameId = String.valueOf(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getGameId());
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isGameIdDefault()) {
            configs.put(403, 1);
        }
        else {
            configs.put(403, 0);
        }
        mediaModule.getMediaConfig().setConfigs(0, configs);
        mediaModule.getMediaVideoAction().join(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSid(), ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid(), params, vpType, streamName);
    }

}
