/*
 * Registers this object on the ArkUtils event bus and installs a callback on the multi-line
 * service. The callback answers decoder and switching questions and forwards line-switch results
 * to reporting modules. The decoder answers read the current live info from the live-channel
 * service each time they are asked, and they default to true when no info exists. unInit only
 * reverses the bus registration done in init.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.kiwitv.livingroom.LivingBitrateAuthDelegate;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineCallback;
import com.duowan.multiline.api.IMultiLineModule;

/**
 * 多线业务，主要承载线路切换等回调
 * <p>
 * {@link #init()} 初始化各种回调
 */
public class MultiLineBusiness {
    private static final String TAG = "MultiLineBusiness";

    private static final String CurrentDefinitionLine = "Status/HorizontalLive/CurrentDefinition/CurrentLine";//统计当前定义线
    private static final String DefinitionLineN = "Click/HorizontalLive/Definition/LineN";//统计切换点击

    public void init() {
        ArkUtils.register(this);
        ServiceRepository.instance().getService(IMultiLineModule.class).setCallback(new IMultiLineCallback() {
            @Override
            public boolean useHorizontalDecorder() {
                // Uses the horizontal decoder only when the room is neither a mobile live room nor
                // a star-show room. For example, a mobile room returns false, and missing live
                // info returns true.
                ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
                if (info != null) {
                    return !info.isMobileLiveRoom() && !info.isStarShowRoom();
                }
                return true;
            }

            @Override
            public boolean canUseOffScreenDecoder() {
                ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
                if (info != null) {
                    // A 360-degree video style rules out the off-screen decoder; every other style
                    // allows it.
                    return !info.getVideoStyle().is360();
                }
                return true;
            }

            // These two answers are constants, so line-info updates and line switches are never
            // refused from this side.
            @Override
            public boolean needUpdateMultiLineInfo() {
                return true;
            }

            @Override
            public boolean canSwitchLine() {
                return true;
            }

            @Override
            public void onSwitchLineFinish(int lineIndex, int bitrate, boolean isP2p, boolean isAutoSwitch, int hashPolicy) {
                // Handles a finished switch in this order: it marks the start of the stream pull
                // in the load stats, records the bitrate for the quality report, posts the bitrate
                // and auto-switch flag to the bitrate auth delegate, and posts the line's P2P
                // mode. It then stores the hash policy as a tag, so hashPolicy 2 becomes
                // "HashPolicy_2".
                KLog.info(TAG, "onMultiLineSwitch isP2p=%b, isAutoSwitch=%b", isP2p, isAutoSwitch);
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onPullStreamStart();

                ServiceRepository.instance().getService(IHuyaLiveQualityReportModule.class).setCurrentCodeRate(bitrate);
                ArkUtils.send(new LivingBitrateAuthDelegate.OnSwitchLineFinish(bitrate, isAutoSwitch));
                ArkUtils.send(new VideoQualityCollector.ChangeP2pMode(lineIndex, isP2p));
                VideoQualityCollector.setConsistenHashInfo("HashPolicy_" + hashPolicy);
            }

            @Override
            public void onRetrySwitchLine(boolean isRetry) {
                // Only a real retry is counted; a false flag does nothing.
                if (isRetry) {
                    ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onRetry();
                }
            }

            @Override
            public void onSwitchFlvOrP2p(boolean isFlv, int lineId) {
                // Only a switch to FLV posts a notification, carrying the line id; a switch to P2P
                // is ignored.
                if (isFlv)//切到flv 之后要上报p2p失败
                {
                    ArkUtils.send(new VideoQualityCollector.OnSwitchP2pToFlvNotify(lineId));
                }
            }

            @Override
            public void onSupportFlac() {
            }
        });
    }

    public void unInit() {
        ArkUtils.unregister(this);
    }
}
