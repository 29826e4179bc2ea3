/*
 * Collects live-video playback quality figures from the media SDK and turns them into monitoring
 * metrics. SDK messages arrive on one background HandlerThread and are routed by message type:
 * viewer stat info drives quality, delay and FLV load-step reports; FLV-over-HTTP link status is
 * reported and its address kept for later metrics; P2P stat info is reported key by key.
 * Frame-loss and send-abnormality messages only set flags and a reason code, which the next
 * quality report consumes and reset() clears. A shared Status object, fed by the monitor SDK,
 * gates the quality, HTTP-status, load-time and no-picture reports. MetricNoPicture follows each
 * channel join on the same thread and reports either the load time at first render or a no-picture
 * metric when a timeout passes first.
 */
package com.duowan.biz.report.monitor.collector;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.event.MediaEvent;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.StatsSet;
import com.duowan.multiline.MultiLineModule;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.sdk.live.YCMessage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 视频质量实时统计
 */
public class VideoQualityCollector extends BaseModule implements IVideoQualityReport {
    private static final String TAG = "VideoQualityCollector";
    private static final long REPORT_SLICE_MILLS = 60 * 60 * 1000;
    /**
     * Set through setConsistenHashInfo and added as the "consistenHashInfo" dimension on every
     * metric built by the seven-argument reportVideoRatio; it stays null until something sets it.
     */
    private static String sConsistenHashInfo;


    /**
     * One instance is shared with MetricNoPicture and registered as a MonitorSDK listener, so SDK
     * start, stop and config changes gate reporting in both classes at once.
     */
    private final Status mStatus = new Status();

    /**
     * Replaced by the address of each FLV link status message that carries one. Because the
     * default is non-empty, reportVideoRatio always attaches a "cdnip" entry.
     */
    private String mAddr = "0.0.0.0"; //flv连接ip
    /**
     * mIsBadQuality, mIsDiscard and mBadQualityReason are all written and read on the handler
     * thread, and reset() clears all three after each quality report.
     */
    private boolean mIsBadQuality;
    private boolean mIsDiscard;
    private int mBadQualityReason = 0;

    /**
     * Created at most once and shared by the SDK message handler and MetricNoPicture's handler, so
     * both run their work one message at a time on this thread.
     */
    HandlerThread handlerThread;
    private MetricNoPicture mMetricNoPicture;

    private static boolean bP2p = false;
    /**
     * Static, so it is shared by every instance; MetricNoPicture clears it when rendering starts
     * and when the channel is left.
     */
    private static HashMap<Long, Long> vpMap = new HashMap<>();

    /**
     * Integer keys into VideoViewerStatInfo.statMap; in the code here only the watch-delay and
     * total-delay keys are read, in reportVideoDelay.
     */
    public static class ViewerStreamKey {
        public static int MST_RECV_BIT_RATE = 0;
        public static int MST_VIDEO_DECODE_RESOLUTION = 564;
        public static int MST_VIDEO_DECODE_FRAMERATE = 565;
        public static int MST_VIDEO_DECODE_BITRATE = 566;
        public static int MST_VIDEO_RECV_FRAME_COUNT = 567; // 未解码前的收包量
        public static int MST_VIDEO_PLAY_LOSS_COUNT = 568;// 没有解出完整帧的次数
        public static int MST_VIDEO_DISCARD_COUNT = 569;// 丢帧次数
        public static int MST_VIDEO_RENDER_DISCARD_COUNT = 570;// 渲染丢帧次数
        public static int MST_VIDEO_WATCH_DELAY = 571;// 从cdn到观众的延迟
        public static int MST_VIDEO_TOTAL_DELAY = 572;// 主播到观众的总延迟
    }

    /**
     * statMap keys for FLV loading steps. getFlvKey maps each one to the matching string name
     * below, and its value is a millisecond time reduced modulo 2^30, which restoreValue turns
     * back into a wall-clock time.
     */
    private static final int E_FLV_SET = 999;
    private static final int E_FLV_CONNECT_TIME = 1000;
    private static final int E_FLV_HEADER_COMPLETE_TIME = 1001;
    private static final int E_FLV_CDN_PARSE_BEGIN = 1002;
    private static final int E_FLV_CDN_PARSE_END = 1003;
    private static final int E_FLV_RECV_FRIST_IFRAME_TIME = 1004;
    private static final int E_FLV_HEADER_302_COMPLETE_TIME = 1010;
    private static final int E_FLV_HEADER_200_COMPLETE_TIME = 1011;
    /**
     * Step names passed to the video load stat's onFlvMetric; code elsewhere may also use them,
     * since they are public.
     */
    public static final String FLV_SET = "flvSet";
    public static final String FLV_CONNECT = "flvConnect";
    public static final String FLV_HEADER_COMPLETE = "flvHeaderComplete";
    public static final String FLV_CDN_PARSE_BEGIN = "flvCdnParseBegin";
    public static final String FLV_CDN_PARSE_END = "flvCdnParseEnd";
    public static final String FLV_RECV_FRIST_IFRAME = "flvRecvFristIFrame";
    public static final String FLV_HEADER200_COMPLETE = "flvHeader200Complete";
    public static final String FLV_HEADER302_COMPLETE = "flvHeader302Complete";

    public static final String RECV_FRIST_SLICE = "RecvFristSlice";
    /**
     * statMap keys read in reportVideoDelay and reportVideoQuality; for MST_P2P only the value 1
     * counts as P2P, and any other value, or a missing key, counts as not P2P.
     */
    private static final int MST_VIDEO_PLAY_DELAY = 574; //视频播放延迟
    private static final int MST_LINE_ID = 535; //线路id
    private static final int MST_P2P = 530; //是否p2p，1为是

    /**
     * Static setter. It affects only metrics built after the call, because each metric reads the
     * field when its dimensions are built.
     */
    public static void setConsistenHashInfo(String consistenHashInfo) {
        sConsistenHashInfo = consistenHashInfo;
    }

    /**
     * Reports the time taken to fetch the vp list, with anchor and P2P dimensions. A negative
     * costTime means nothing is sent. vpSuc is cast to int for iSuccess, so a value of 1 becomes
     * 1, while values outside int range are truncated.
     */
    public static void reportVpInfo(long anchorId, long costTime, long vpSuc, boolean bP2p){
        if(costTime >= 0) {
            Log.d(TAG, anchorId + "|" + bP2p + "|" + vpSuc + "|" + costTime);
            //上报耗时
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorId", String.valueOf(anchorId)));
            vDimension.add(new Dimension("p2p", bP2p ? "1" : "0"));

            Metric metric = MonitorSDK.createMetric("video", "ws_getvplist_time", costTime, EUnit.EUnit_Milliseconds);
            metric.vDimension = vDimension;
            metric.iSuccess = (int)vpSuc;
            MonitorSDK.request(metric);
        }
    }
    @Override
    public void init(Application application, boolean testMode, boolean isMainProcess) {
        super.init(application, testMode, isMainProcess);
        onInit();
    }

    /**
     * Does nothing beyond the debug-only crash call when MediaVideoProxy has no instance, so in
     * that case no statistics are collected. The thread is reused if it already exists, but a new
     * MetricNoPicture is built on every call.
     */
    private void onInit() {
        MediaVideoProxy channel = MediaVideoProxy.getInstance();
        if (channel == null) {
            ArkUtils.crashIfDebug("check this");
        } else {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("MetricNoPicture", Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();
            }
            mMetricNoPicture = new MetricNoPicture(mStatus, handlerThread);
            MonitorSDK.addListener("videoCollector", mStatus);

            // 按 YCMessage 消息号分发
            channel.addMsgHandler(new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Order matters here: reportVideoQuality may call reset(), so the flags it
                        // reads were built from the messages that came before this one, not from
                        // this one.
                        case YCMessage.MsgType.onVideoViewerStatInfo: {
                            reportVideoQuality((YCMessage.VideoViewerStatInfo) msg.obj);
                            reportFrameLos();
                            reportVideoDelay((YCMessage.VideoViewerStatInfo) msg.obj);
                            reportFlvLoad((YCMessage.VideoViewerStatInfo) msg.obj);
                            break;
                        }
                        // The link metric takes its address straight from linkStatus. mAddr is
                        // updated only afterwards, and only the later ratio metrics use it.
                        case YCMessage.MsgType.onFlvOverHttpLinkStatus: {
                            YCMessage.FlvOverHttpLinkStatus linkStatus = (YCMessage.FlvOverHttpLinkStatus) msg.obj;
                            reportFlvHttpStatus(linkStatus);
                            if (linkStatus.addr != null) {
                                mAddr = new String(linkStatus.addr);
                            }
                            break;
                        }
                        case YCMessage.MsgType.onVideoFrameLossNotify: {
                            onVideoFrameLossNotify((YCMessage.VideoFrameLossInfo) msg.obj);
                            break;
                        }
                        case YCMessage.MsgType.onVideoSendAbnormality: {
                            onVideoSendAbnormality((YCMessage.SendAbnormality)msg.obj);
                            break;
                        }

                        case YCMessage.MsgType.onVideoP2PStatNotify: {
                            onRecvP2PStatInfo((YCMessage.VideoP2PStatInfo) msg.obj);
                            break;
                        }
                    }
                }
            });

            // Starts with all three quality flags cleared.
            reset();
        }
    }
    /**
     * Null input is ignored. If statMap contains key 2002 at all, whatever its value, the
     * new-protocol path handles the message and this method returns. Otherwise each tsdbSumMap
     * entry becomes one "sdk" metric. No metric is sent when the live-channel or media module, or
     * the media config, is unavailable.
     */
    private void onRecvP2PStatInfo(YCMessage.VideoP2PStatInfo videoP2PStatInfo) {
        if (videoP2PStatInfo == null ){
            return;
        }
        int IS_USE_NEW_PROTOCOL = 2002;
        if ( videoP2PStatInfo.statMap.containsKey(IS_USE_NEW_PROTOCOL)){
            reportP2PStaticNew(videoP2PStatInfo);
            return;
        }

        BaseDimensions baseDimensions = getBaseDimensions();
        if (baseDimensions == null) {
            return;
        }

        // Each key is used as the metric name; the message's retCode becomes iSuccess for all of
        // them.
        for (String key : videoP2PStatInfo.tsdbSumMap.keySet()){
            Integer vSum = videoP2PStatInfo.tsdbSumMap.get(key);

            long iRetCode = videoP2PStatInfo.retCode;
            Metric metric = null;
            if ( videoP2PStatInfo.tsdbCntMap.containsKey(key)){
                Integer vCnt = videoP2PStatInfo.tsdbCntMap.get(key);
                // A key whose count is zero is skipped, because a sum with zero samples has
                // nothing to report.
                if ( vCnt == 0){
                    continue;
                }
                //上报总耗时和点数
                metric = MonitorSDK.createMetric("sdk", key, vSum, EUnit.EUnit_None);
                // The sum goes both into the metric value and into fSum, with lSampleCnt next to
                // it. For example, sum 900 over count 30 is sent as value 900, fSum 900,
                // lSampleCnt 30.
                metric.tStatsSet = new StatsSet();
                metric.tStatsSet.fSum = vSum;
                metric.tStatsSet.lSampleCnt = vCnt;
            }else {
                // A key with no matching count entry is sent as the raw sum alone, without a stats
                // set.
                metric = MonitorSDK.createMetric("sdk", key, vSum, EUnit.EUnit_None);
            }
            Long transVersion = 0l;

            // If the CDN trans version key is missing, the "sdkver" dimension is "0".
            if ( videoP2PStatInfo.statMap.containsKey(YCMessage.VideoP2PStataticsKey.CDN_TRANS_VERSION)){
                transVersion = videoP2PStatInfo.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TRANS_VERSION);
            }

            Long reportDuration = 20000l; //默认20000
            if ( videoP2PStatInfo.statMap.containsKey(YCMessage.VideoP2PStataticsKey.P2P_REPORT_CYCLE_DURATION)){
                reportDuration = videoP2PStatInfo.statMap.get(YCMessage.VideoP2PStataticsKey.P2P_REPORT_CYCLE_DURATION);
            }

            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(videoP2PStatInfo.anchorId)));
            vDimension.add(new Dimension("line", Integer.toString(videoP2PStatInfo.lineId)));
            vDimension.add(new Dimension("codeRate", Integer.toString(videoP2PStatInfo.codeRate)));
            vDimension.add(new Dimension("h265", YCMessage.VideoP2PStatInfo.H265 == videoP2PStatInfo.codecType ? "1" : "0"));
            // This path always tags the metric as P2P, unlike the new protocol, which reads the
            // flag from statMap.
            vDimension.add(new Dimension("p2p", "1"));
            vDimension.add(new Dimension("hardDecode", baseDimensions.hardDecode ? "1" : "0"));
            vDimension.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));

            vDimension.add(new Dimension("sdkver", transVersion.toString()));
            vDimension.add(new Dimension("duration", reportDuration.toString()));

            metric.vDimension = vDimension;

            metric.iSuccess = (int) iRetCode;
            if (baseDimensions.iRetCode != 0) {
                metric.iRetCode = baseDimensions.iRetCode;
            }

            MonitorSDK.request(metric);
        }
    }

    /**
     * Expects tsdbSumMap to hold the keys "video.render_frame_0" up to "video.render_frame_<n-1>",
     * where n is the map's size. It sends one MetricDetail per index, each carrying every
     * tsdbCntMap entry as a field plus a "renderframe" field with that index's sum.
     */
    private void reportP2PStaticNew(YCMessage.VideoP2PStatInfo videoP2PStatInfo) {
        String key = "video.render_frame_";
        final int sampleCnt = videoP2PStatInfo.tsdbSumMap.size();
        BaseDimensions baseDimensions = getBaseDimensions();
        if (baseDimensions == null) {
            return;
        }
        for (int i = 0; i < sampleCnt; ++i) {
            ArrayList<Field> vFileds = new ArrayList<>();
            Integer vSum = videoP2PStatInfo.tsdbSumMap.get(key + i);

            Long transVersion = 0l;
            // statMap key 61 holds the trans version (default 0), and key 2001 holds the P2P flag
            // (default 1 when absent).
            final int TRANS_VERSION_KEY = 61;
            if (videoP2PStatInfo.statMap.containsKey(TRANS_VERSION_KEY)) {
                transVersion = videoP2PStatInfo.statMap.get(TRANS_VERSION_KEY);
            }

            Long p2p = 1l;
            final int CDN_P2P_ENABLED = 2001;
            if (videoP2PStatInfo.statMap.containsKey(CDN_P2P_ENABLED)) {
                p2p = videoP2PStatInfo.statMap.get(CDN_P2P_ENABLED);
            }

            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(videoP2PStatInfo.anchorId)));
            vDimension.add(new Dimension("line", Integer.toString(videoP2PStatInfo.lineId)));
            vDimension.add(new Dimension("codeRate", Integer.toString(videoP2PStatInfo.codeRate)));
            vDimension.add(new Dimension("h265", YCMessage.VideoP2PStatInfo.H265 == videoP2PStatInfo.codecType ? "1" : "0"));
            vDimension.add(new Dimension("p2p", p2p.toString()));
            vDimension.add(new Dimension("hardDecode", baseDimensions.hardDecode ? "1" : "0"));
            vDimension.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));
            vDimension.add(new Dimension("sdkver", transVersion.toString()));

            for (String cntkey : videoP2PStatInfo.tsdbCntMap.keySet()) {
                Integer vCnt = videoP2PStatInfo.tsdbCntMap.get(cntkey);
                vFileds.add(new Field(cntkey, vCnt));
            }
            vFileds.add(new Field("renderframe", vSum));
            MetricDetail metricDetail = MonitorSDK.createMetricDetail("sdk", "video_render_frame_rate");
            metricDetail.vDimension = vDimension;
            metricDetail.vFiled = vFileds;
            // Samples are spaced one second apart, ending now. With 3 samples, index 0 is stamped
            // now-2000 ms, index 1 now-1000 ms, and index 2 now.
            metricDetail.iTS = System.currentTimeMillis() - (sampleCnt - i - 1) * 1000;
            MonitorSDK.request(metricDetail);
            KLog.info(TAG, metricDetail.toString());
        }
    }

    /**
     * Unlike the quality report, this is not gated by Status. Line defaults to 0 and P2P to false
     * when statMap lacks those keys. Each delay is sent only when it is above zero.
     */
    private void reportVideoDelay(YCMessage.VideoViewerStatInfo stat) {
        int line = 0;
        if (stat.statMap.containsKey(MST_LINE_ID)) {
            line = stat.statMap.get(MST_LINE_ID);
        }
        boolean bP2p = false;
        if (stat.statMap.containsKey(MST_P2P)) {
            int p2p = stat.statMap.get(MST_P2P);
            if (p2p == 1) {
                bP2p = true;
            } else {
                bP2p = false;
            }
        }
        if (stat.statMap.containsKey(ViewerStreamKey.MST_VIDEO_WATCH_DELAY)) {
            double value = stat.statMap.get(ViewerStreamKey.MST_VIDEO_WATCH_DELAY);
            if (value > 0) {
                reportMetricName("video_watch_delay", value, line, bP2p);
            }
        }
        if (stat.statMap.containsKey(ViewerStreamKey.MST_VIDEO_TOTAL_DELAY)) {
            double value = stat.statMap.get(ViewerStreamKey.MST_VIDEO_TOTAL_DELAY);
            if (value > 0) {
                reportMetricName("video_total_delay", value, line, bP2p);
            }
            // The play delay is looked up only inside the total-delay branch. If the total-delay
            // key is missing, no play delay is sent, even when the play-delay key is present.
            if (stat.statMap.containsKey(MST_VIDEO_PLAY_DELAY)) {
                value = stat.statMap.get(MST_VIDEO_PLAY_DELAY);
                if (value > 0) {
                    reportMetricName("video_play_delay", value, line, bP2p);
                }
            }
        }
    }

    /**
     * Overwrites the line and P2P values from getBaseDimensions with those taken from the stat
     * message. It sends the value in milliseconds with mAddr as the CDN address, and sends nothing
     * for a null name or when base dimensions are unavailable.
     */
    private void reportMetricName(String metricName, double value, int line, boolean bP2p){
        if ( metricName == null ){
            return;
        }
        BaseDimensions baseDimensions = getBaseDimensions();
        if (baseDimensions == null) {
            return;
        }
        baseDimensions.p2pEnable = bP2p;
        baseDimensions.line = line;
        reportVideoRatio(metricName, value, EUnit.EUnit_Milliseconds, baseDimensions, mAddr);
        KLog.info(TAG, "metricName:" + metricName + ",value:" + value);
    }
    /**
     * Returns null unless the live-channel module, the media module and its config are all
     * available. Line and bitrate come from the multi-line service, h265 is always false, and the
     * theory and switch P2P flags keep their false defaults. Each call builds a fresh object, so
     * callers can change it freely.
     */
    private BaseDimensions getBaseDimensions() {
        LivingRoomModule livingRoomModule = ServiceRepository.instance().getService(LivingRoomModule.class);
        ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
        IMediaModule mediaModule = MediaModule.getInstance();
        BaseDimensions baseDimensions = null;
        if (channelModule != null && mediaModule != null && mediaModule.getMediaConfig() != null) {
            baseDimensions = new BaseDimensions();
            baseDimensions.anchorUid = channelModule.getLiveInfo().getPresenterUid();
            baseDimensions.line = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentLineIndex();
            baseDimensions.rate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();
            baseDimensions.h265Enable = false;
            baseDimensions.hardDecode = mediaModule.getMediaConfig().isEnableHardDecode();
        }
        return baseDimensions;
    }
    /**
     * Each FLV step present in the message is forwarded separately, in this fixed order; steps
     * that are absent are simply not reported.
     */
    private void reportFlvLoad(@NotNull YCMessage.VideoViewerStatInfo stat) {
        if (stat.statMap.containsKey(E_FLV_SET)) {
            reportFlvLoadMetric(E_FLV_SET, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_CONNECT_TIME)) {
            reportFlvLoadMetric(E_FLV_CONNECT_TIME, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_HEADER_COMPLETE_TIME)) {
            reportFlvLoadMetric(E_FLV_HEADER_COMPLETE_TIME, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_HEADER_200_COMPLETE_TIME)) {
            reportFlvLoadMetric(E_FLV_HEADER_200_COMPLETE_TIME, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_HEADER_302_COMPLETE_TIME)) {
            reportFlvLoadMetric(E_FLV_HEADER_302_COMPLETE_TIME, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_CDN_PARSE_BEGIN)) {
            reportFlvLoadMetric(E_FLV_CDN_PARSE_BEGIN, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_CDN_PARSE_END)) {
            reportFlvLoadMetric(E_FLV_CDN_PARSE_END, stat.statMap);
        }
        if (stat.statMap.containsKey(E_FLV_RECV_FRIST_IFRAME_TIME)) {
            reportFlvLoadMetric(E_FLV_RECV_FRIST_IFRAME_TIME, stat.statMap);
        }
    }


    /**
     * Takes the reason from the map under key 0, or -1 if the map is null or the key is missing.
     * Only a video-discontinuity abnormality stores the reason, and it becomes the iRetCode of the
     * next bad-quality metric. The other types are only logged.
     */
    private void onVideoSendAbnormality(YCMessage.SendAbnormality sendAbnormality) {
        int type = sendAbnormality.type;
        int reason = -1;
        if (sendAbnormality.mapSenseAbnormality == null) {
            reason = -1;
        } else {
            // The (short) cast boxes the key as a Short; an int 0 would box to an Integer and
            // would not equal a Short key.
            Integer value = sendAbnormality.mapSenseAbnormality.get((short) 0);
            if (value != null) {
                reason = value;
            }
        }
        if (type == YCMessage.SendAbnormality.TYPE_AUDIO_DIAGNOSE) {
        } else if (type == YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY) {
            mBadQualityReason = reason;
        } else if (type == YCMessage.SendAbnormality.TYPE_AV_OUTSYNC) {

        } else if (type == YCMessage.SendAbnormality.TYPE_BLANK_SCREEN) {
        }

        KLog.info(TAG, "onVideoSendAbnormality type=%d, uid=%d, sid=%d, lineId=%d, tranVersion=%d, reason=%d",
                type,
                sendAbnormality.uid,
                sendAbnormality.sid,
                sendAbnormality.lineId,
                sendAbnormality.tranVersion, reason);
    }

    private void onVideoFrameLossNotify(@NotNull YCMessage.VideoFrameLossInfo frameLossInfo) {
        // The upper 32 bits of the stream id carry the uid. For example, streamId (123 << 32) | 7
        // gives 123.
        long streamUid = frameLossInfo.streamId >>> 32;
        long speakerUid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        // A presenter uid of 0 (not yet known) accepts any stream. Otherwise only frame loss on
        // the presenter's own stream marks the period as having discarded frames.
        if (speakerUid == 0 || streamUid == speakerUid) {
            if (frameLossInfo.discardCnt > 0) {
                mIsDiscard = true;
            }
        }
    }

    /**
     * Sends one percentage metric per link status message: 0 for kFlvHttpConnect and 100 for any
     * other status. The raw status becomes iSuccess and the HTTP code becomes iRetCode.
     */
    private void reportFlvHttpStatus(YCMessage.FlvOverHttpLinkStatus linkStatus) {
        if (!mStatus.isEnabled()) {
            return;
        }
        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
        IMediaModule mediaModule = MediaModule.getInstance();
        if (channelModule != null && mediaModule != null && mediaModule.getMediaConfig() != null) {
            long speakerUid = channelModule.getLiveInfo().getPresenterUid();
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(speakerUid)));
            vDimension.add(new Dimension("line", Integer.toString(multiLineModule.getCurrentLineIndex())));
            vDimension.add(new Dimension("codeRate", Integer.toString(multiLineModule.getCurrentBitrate())));
            vDimension.add(new Dimension("ipsource", Integer.toString(multiLineModule.getIPSourceType())));
            Metric metric = MonitorSDK.createMetric("video", "video_flv_http_status", linkStatus.status == YCMessage.FlvOverHttpLinkStatus.kFlvHttpConnect ? 0 : 100, EUnit.EUnit_Percent);
            metric.vDimension = vDimension;
            metric.iSuccess = linkStatus.status;
            metric.iRetCode = linkStatus.httpCode;
            if (linkStatus.addr != null && linkStatus.addr.length > 0) {
                // Still reaches the report even though it is added after the list was assigned,
                // because metric.vDimension refers to this same list object.
                vDimension.add(new Dimension("addr", new String(linkStatus.addr)));
            }
            MonitorSDK.request(metric);
        }

    }

    /**
     * Only a message containing the bad-quality count key closes a reporting period. Any other
     * viewer stat message leaves the flags untouched, so discard notices keep piling up until such
     * a message arrives.
     */
    private void reportVideoQuality(@NotNull YCMessage.VideoViewerStatInfo stat) {
        if (!mStatus.isEnabled()) {
            return;
        }
        if (stat.statMap.containsKey(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT)) {
            // The bad-quality flag is set and then cleared within this same call, so it reflects
            // only this message. mIsDiscard, by contrast, covers every frame-loss notice since the
            // last reset.
            if (stat.statMap.get(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT) > 0) {
                mIsBadQuality = true;
            }

            BaseDimensions baseDimensions = getBaseDimensions();
            boolean bP2P = false;
            if (stat.statMap.containsKey(MST_P2P)) {
                int p2p = stat.statMap.get(MST_P2P);
                if (p2p == 1) {
                    bP2P = true;
                } else {
                    bP2P = false;
                }
            }
            if (baseDimensions != null) {
                baseDimensions.p2pEnable = bP2P;
                if (stat.statMap.containsKey(MST_LINE_ID)) {
                    baseDimensions.line = stat.statMap.get(MST_LINE_ID);
                }

                // Carries the last discontinuity reason into the bad-quality metric as its return
                // code.
                baseDimensions.iRetCode = mBadQualityReason;
            }
            MultiLineModule multiLineModue = ServiceRepository.instance().getService(MultiLineModule.class);

            // The host and stream given by the SDK are preferred. When they are empty, the host is
            // parsed from the multi-line module's quality FLV URL and the CDN stream name is used
            // instead.
            String host;
            if(TextUtils.isEmpty(stat.streamHost)) {
                host = getUrlHost(multiLineModue.getQualityFlvUrl());
            } else {
                host = stat.streamHost;
            }
            String stream;
            if(TextUtils.isEmpty(stat.streamName)) {
                stream = multiLineModue.getCdnStreamName();
            } else {
                stream = stat.streamName;
            }
            KLog.info(TAG, "mIsBadQuality = %b,host =%s,stream = %s ", mIsBadQuality, host, stream );
            if (baseDimensions != null) {
                reportVideoRatio("video_bad_quality_ratio", mIsBadQuality ? 100 : 0, EUnit.EUnit_Percent, baseDimensions, mAddr, host, stream);
                // Cleared so that the discard metric, which reuses this object, does not carry the
                // bad-quality reason code.
                baseDimensions.iRetCode = 0;
                reportVideoRatio("video_discard_ratio", mIsDiscard ? 100 : 0, EUnit.EUnit_Percent, baseDimensions, mAddr);
            }
            // Runs even when base dimensions were unavailable and nothing was sent, so that
            // period's flags are dropped.
            reset();
        }

    }

    /**
     * Returns just the host part of the URL, or null if it cannot be parsed; the stack trace is
     * printed but nothing is thrown.
     */
    private static String getUrlHost(String url){
        String host = null;
        try {
            URL url1 = new URL(url);
            host = url1.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return host;
    }

    private void reportFrameLos() {
    }

    private void reset() {
        mIsBadQuality = false;
        mIsDiscard = false;
        mBadQualityReason = 0;
    }
    /**
     * Same report without the CDN domain and stream entries.
     */
    private void reportVideoRatio(String metricName, double value, EUnit eUnit, BaseDimensions baseDimensions, String addr) {
        reportVideoRatio(metricName, value, eUnit, baseDimensions, addr, null, null);
    }


    /**
     * Builds the fixed dimension set from baseDimensions. The address, domain and stream go into
     * vExLog, and each is included only when non-empty. iRetCode is set only when non-zero, so
     * otherwise the metric's default stays.
     */
    private void reportVideoRatio(String metricName, double value, EUnit eUnit, BaseDimensions baseDimensions, String addr, String url, String stream) {
        ArrayList<Dimension> vDimension = new ArrayList<>();
        ArrayList<Dimension> exDimension = new ArrayList<>();
        vDimension.add(new Dimension("anchorUid", String.valueOf(baseDimensions.anchorUid)));
        vDimension.add(new Dimension("line", Integer.toString(baseDimensions.line)));
        vDimension.add(new Dimension("codeRate", Integer.toString(baseDimensions.rate)));
        vDimension.add(new Dimension("h265", baseDimensions.h265Enable ? "1" : "0"));
        vDimension.add(new Dimension("p2p", baseDimensions.p2pEnable ? "1" : "0"));
        vDimension.add(new Dimension("theoryP2p", baseDimensions.theoryP2PEnable ? "1" : "0"));
        vDimension.add(new Dimension("switchP2p", baseDimensions.switchP2PEnable ? "1" : "0"));
        vDimension.add(new Dimension("consistenHashInfo", sConsistenHashInfo));
        vDimension.add(new Dimension("hardDecode", baseDimensions.hardDecode ? "1" : "0"));
        vDimension.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));


        Metric metric = MonitorSDK.createMetric("video", metricName, value, eUnit);
        metric.vDimension = vDimension;
        if (!TextUtils.isEmpty(addr)) {
            exDimension.add(new Dimension("cdnip", addr));
        }
        if (!TextUtils.isEmpty(url)) {
            exDimension.add(new Dimension("cdndomain", url));
        }
        if (!TextUtils.isEmpty(stream)) {
            exDimension.add(new Dimension("stream", stream));
        }
        metric.vExLog = exDimension;
        if (baseDimensions.iRetCode != 0) {
            metric.iRetCode = baseDimensions.iRetCode;
        }

        MonitorSDK.request(metric);
    }

    /**
     * A mutable bundle of dimensions filled by getBaseDimensions. Callers overwrite the line, P2P
     * and iRetCode values before passing it on.
     */
    private static class BaseDimensions {
        long anchorUid; //主播 id
        int line; //线路
        int rate; //码率
        boolean h265Enable;
        boolean p2pEnable; //是否p2p方式 拉流
        boolean theoryP2PEnable; //是否理论P2P
        boolean switchP2PEnable; //是否开关P2P
        boolean hardDecode;
        boolean originalPainting;
        int iRetCode = 0; //错误码
        int badQualityReason = 0;
    }

    /**
     * Skips a missing or negative value, and the name from getFlvKey is taken as-is. The wrapped
     * SDK time is turned back into a wall-clock time and passed to the monitor center's video load
     * stat.
     */
    private static void reportFlvLoadMetric(int type, Map<Integer, Integer> statMap) {
        Integer t = statMap.get(type);
        if (t == null || t < 0) {
            return;
        }

        String key = getFlvKey(type);
        long renderTime = restoreValue(System.currentTimeMillis(), t);
        KLog.info(TAG, "" + key + " time=%d", renderTime, t);

        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric(key, renderTime);
    }

    /**
     * Returns null for any type not listed; reportFlvLoad only passes listed types.
     */
    private static String getFlvKey(int type) {
        switch (type) {
            case E_FLV_SET:
                return FLV_SET;
            case E_FLV_CONNECT_TIME:
                return FLV_CONNECT;
            case E_FLV_HEADER_COMPLETE_TIME:
                return FLV_HEADER_COMPLETE;
            case E_FLV_HEADER_200_COMPLETE_TIME:
                return FLV_HEADER200_COMPLETE;
            case E_FLV_HEADER_302_COMPLETE_TIME:
                return FLV_HEADER302_COMPLETE;
            case E_FLV_RECV_FRIST_IFRAME_TIME:
                return FLV_RECV_FRIST_IFRAME;
            case E_FLV_CDN_PARSE_BEGIN:
                return FLV_CDN_PARSE_BEGIN;
            case E_FLV_CDN_PARSE_END:
                return FLV_CDN_PARSE_END;

        }
        return null;
    }

    // 由 2^30 取模的相对时间还原出绝对时间
    private static long restoreValue(long renderTime, int flvEndTime) {
        // 2^30 ms is about 12.4 days. Example: now = 5,000,000,000 gives a low part of
        // 705,032,704; an SDK value of 705,000,000 leaves local = 32,704, so the event time is
        // 4,999,967,296. An SDK value above the low part means the counter wrapped, and adding
        // 2^30 pushes the result back one more window.
        long local = renderTime % (1 << 30);
        local = local - flvEndTime;
        if (local < 0) {
            local = local + (1 << 30);
        }

        return renderTime - local;
    }

    /**
     * Reporting is on only when the SDK has started the listener and the latest config set
     * "enabled". Both start out false, since mStopped begins true.
     */
    private static class Status implements OnStatusChangeListener {
        private final int DURATION_TIME = 10;
        private boolean mEnabled;

        /**
         * 10 seconds, that is 10,000 ms: the fallback for the no-picture timeout.
         */
        private final long CHECK_DELAY_NO_PIC = TimeUnit.SECONDS.toMillis(DURATION_TIME);
        private long mNoPictureWaitTime = CHECK_DELAY_NO_PIC;
        private boolean mStopped = true;


        @Override
        public void onStart() {
            // Start and stop only flip mStopped; repeated calls have no further effect.
            if (mStopped) {
                mStopped = false;
            }
        }

        @Override
        public void onStop() {
            if (!mStopped) {
                mStopped = true;
            }
        }

        @Override
        public void onConfig(JSONObject config) {
            // A null config, or one without "enabled", turns reporting off. A missing or
            // non-positive noPictureWaitTime restores the 10,000 ms default, and any positive
            // value, such as 15000, is used as milliseconds.
            boolean enabled = false;
            int noPictureWaitTime = 0;
            if (config != null) {
                enabled = config.optBoolean("enabled");
                noPictureWaitTime = config.optInt("noPictureWaitTime");
            }
            setCheckTime(noPictureWaitTime);
            mEnabled = enabled;
        }

        private void setCheckTime(long checkTime) {
            mNoPictureWaitTime = checkTime <= 0 ? CHECK_DELAY_NO_PIC : checkTime;
        }

        public boolean isEnabled() {
            return !mStopped && mEnabled;
        }

        public long getNoPictureWaitTime() {
            return mNoPictureWaitTime;
        }
    }

    public static class NotifyTransVideoConfig {
        public long time;
    }

    public static class NotifyAppSetView {
        public long time;
    }

    public static class NotifyOMXDecoderCreateBegin {
        public long time;
    }

    public static class NotifyOMXDecoderCreateEnd {
        public long time;
    }

    public static class NotifyOMXDecodeFirstFrameEnd {
        public long time; //解码器解码出第一帧结束的时间
        public long currFrameIdx; //解码出的第几帧
    }

    public static class NotifyOMXRecvFirstFrame {
        public long time;
    }

    /**
     * Posting this event makes MetricNoPicture treat rendering as started.
     */
    public static class NotifyRenderStart {
    }

    public static class NoLiving {
        public long time;
    }

    public static class Agree4GContinue {
    }

    public static class OnSwitchP2pToFlvNotify {
        /**
         * A non-zero reason is sent as both the value and the return code of p2p_to_flv_reason.
         */
        public int reason;

        public OnSwitchP2pToFlvNotify(int _reason) {
            reason = _reason;
        }
    }

    public static class ChangeP2pMode {
        /**
         * Read by onRecvP2PmodeChange; isP2p becomes the P2P dimension of later load-time and
         * no-picture reports.
         */
        public int lineIdex;
        public boolean isP2p;

        public ChangeP2pMode(int _lineIdex, boolean _isP2p) {
            lineIdex = _lineIdex;
            isP2p = _isP2p;
        }
    }

    /**
     * Tracks one channel visit at a time. A join records the start time and schedules a timeout;
     * the first render start before any leave reports the load time and a 0% no-picture value; a
     * timeout that fires first reports 100%. Bus events only post messages or set flags, and the
     * decisions are made in handleMessage on the shared thread.
     */
    public static class MetricNoPicture implements Handler.Callback {
        private final int MSG_LEAVE = 1;
        private final int MSG_VIDEO_RENDER_START = 2;
        private final int MSG_JOIN = 3;
        private final int MSG_REPORT = 4;
        private final int MSG_EXOERROR = 5;
        private Handler mHandler;
        private long mTimeStampJoinStart = 0;//开始进频道的时间
        private Status mStatus;
        private boolean mHasMini = false;
        /**
         * True until a join happens, so a render start without a preceding join reports nothing.
         */
        private boolean mVideoLoadTimeReported = true;
        /**
         * Set when the user agrees to continue on 4G, when the live show ends, or when no one is
         * live, which suppresses the load-time and timeout reports. It is cleared by the next
         * join.
         */
        public boolean mCancelReport = false;
        private boolean mSwitchP2pToFlv = false;
        private int mSwitchP2pToFlvReason = 0;
        private int lineIdex = 0;
        private boolean isP2pMode = false;

        /**
         * Registers with the event bus as soon as it is built, and posts its own messages to the
         * shared thread with this object as the callback.
         */
        public MetricNoPicture(Status status, HandlerThread handlerThread) {
            mHandler = new Handler(handlerThread.getLooper(), this);
            // Subscriptions are active from this point, so bus events may arrive before the
            // constructor finishes and mStatus is assigned.
            ArkUtils.register(this);
            mStatus = status;
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onRenderStart(NotifyRenderStart notifyRenderStart) {
            KLog.debug(TAG, "[onRenderStart]");
            // Vp records are cleared under this object's lock, after the render-start message is
            // queued.
            mHandler.sendEmptyMessage(MSG_VIDEO_RENDER_START);
            //清空vp记录
            synchronized (this) {
                vpMap.clear();
            }
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onLeaveChannel(LiveChannelEvent.OnLeaveChannel onLeaveChannel) {
            KLog.debug(TAG, "[onLeaveChannel]");
            // Queues the leave handling, which cancels any pending timeout and EXO error message
            // for this visit.
            mHandler.sendEmptyMessage(MSG_LEAVE);
            //清空vp记录
            synchronized (this) {
                vpMap.clear();
            }
        }



        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onRecvP2PmodeChange(ChangeP2pMode changeP2pMode){
            isP2pMode = changeP2pMode.isP2p;
            lineIdex = changeP2pMode.lineIdex;
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onChangePlayer(MediaEvent.EXOPlayerError evt) {
            KLog.info(TAG, "onChangePlayer cause EXOPlayerError");
            mHandler.sendEmptyMessage(MSG_EXOERROR);
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onJoinChannelStart(LiveChannelEvent.OnUiBegin onUiBegin) {
            KLog.debug(TAG, "[onJoinChannelStart]");
            // The mini flag becomes the "mini" dimension of the load-time report for this visit.
            mHasMini = onUiBegin.hasMini;
            mHandler.sendEmptyMessage(MSG_JOIN);
        }


        public boolean mAgree4GContinue = false;
        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void agree4GContinue(Agree4GContinue agree4GContinue) {
            // Also cancels the monitor center's video load stat, besides suppressing this class's
            // own reports.
            mCancelReport = true;
            ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().cancel();
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onLiveEnd(LiveChannelEvent.OnLiveEnd liveEnd) {
            mCancelReport = true;
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void noLiving(NoLiving noLivingEvent) {
            mCancelReport = true;
        }

        /**
         * Does nothing unless the live-channel module is available. Line, bitrate, anchor, P2P
         * mode and the load-stat status are read once per message. After a P2P-to-FLV switch, 200
         * is added to the status, so status 3 is reported as 203. Returning false lets a plain
         * Handler's own handleMessage run as well.
         */
        @Override
        public boolean handleMessage(Message msg) {
            KLog.debug("Msg type : " + msg.what + " Record time : " + mTimeStampJoinStart);
            LivingRoomModule livingRoomModule = ServiceRepository.instance().getService(LivingRoomModule.class);
            IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
            if (channelModule != null) {
                int nStatus = monitorCenter.getVideoLoadStat().getStatus();
                boolean nFromList = monitorCenter.getVideoLoadStat().getFromlist();
                if (mSwitchP2pToFlv) {
                    nStatus += 200;
                }
                int iStatus = nStatus;
                long anchorUid = channelModule.getLiveInfo().getPresenterUid();
                int rate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();
                boolean h265 = false;
                long currentTime = System.currentTimeMillis();
                boolean bP2p = isP2pMode;
                int line = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentLineIndex();

                switch (msg.what) {
                    case MSG_LEAVE: {
                        // Marks the visit as reported, so a render start arriving after leaving
                        // does not produce a load time.
                        mVideoLoadTimeReported = true;
                        mHandler.removeMessages(MSG_REPORT);
                        mHandler.removeMessages(MSG_EXOERROR);
                        break;
                    }
                    case MSG_VIDEO_RENDER_START: {
                        // The pending timeout is removed first, so a render start always prevents
                        // a later 100% report for this visit.
                        mHandler.removeMessages(MSG_REPORT);
                        if (!mVideoLoadTimeReported) {
                            mVideoLoadTimeReported = true;
                            if (!mCancelReport) {
                                reportVideoNoPictureRatio(0, EUnit.EUnit_Percent, line, rate, anchorUid, h265, bP2p, mStatus.getNoPictureWaitTime(), 0);
                                // The load time is the time from join to render; a join at t and a
                                // render at t+1800 ms gives 1800.
                                reportVideoRatio(currentTime - mTimeStampJoinStart, EUnit.EUnit_Milliseconds, line, rate, anchorUid, h265, bP2p, nFromList);
                                KLog.debug(TAG, "video_load_time value line:%d , h265:%b, p2p:%b", line, h265, bP2p);
                            }
                        }
                        break;
                    }
                    case MSG_JOIN: {
                        // Starts a new visit: the time is recorded, the reporting flags and the
                        // P2P switch flag are reset, and exactly one timeout is scheduled,
                        // replacing any earlier one.
                        mTimeStampJoinStart = currentTime;
                        mVideoLoadTimeReported = false;
                        mCancelReport = false;
                        mSwitchP2pToFlv = false;
                        mHandler.removeMessages(MSG_REPORT);
                        mHandler.sendEmptyMessageDelayed(MSG_REPORT, mStatus.getNoPictureWaitTime());
                        break;
                    }
                    case MSG_REPORT: {
                        // Checks the elapsed time again against the current wait value before
                        // reporting no picture. It does not mark the visit as reported, so a later
                        // render start still sends the load time and a 0% value.
                        if (currentTime - mTimeStampJoinStart >= mStatus.getNoPictureWaitTime()) {
                            if (!mCancelReport) {
                                reportVideoNoPictureRatio(100, EUnit.EUnit_Percent, line, rate, anchorUid, h265, bP2p, mStatus.getNoPictureWaitTime(), iStatus);
                                KLog.info(TAG, "MetricNoPicture is pass  %d %d", currentTime - mTimeStampJoinStart, mStatus.getNoPictureWaitTime());
                            }
                        }
                        break;
                    }
                    case MSG_EXOERROR: {
                        // Sent on every EXO player error, whatever the cancel and reported flags
                        // say; only Status gates it.
                        reportVideoNoPictureRatioEXO(100, EUnit.EUnit_Percent, line, rate, anchorUid, h265, bP2p, mStatus.getNoPictureWaitTime(), iStatus);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            return false;
        }

        /**
         * Sends the HTTP vp fetch time with no dimensions, and with iSuccess set to 1 or 0.
         */
        private void reportHttpVpTime(long costTime, boolean isSuccess){
            ArrayList<Dimension> vDimension = new ArrayList<>();
            Metric metric = MonitorSDK.createMetric("video", "ws_http_vp_time", costTime, EUnit.EUnit_Milliseconds);
            metric.vDimension = vDimension;
            metric.iSuccess = isSuccess ? 1 : 0;

            MonitorSDK.request(metric);
        }
        /**
         * Sends video_load_time in the given unit, tagged with the player type and with the CDN
         * host and stream taken from the multi-line module when the report is made. Nothing is
         * sent while Status is disabled.
         */
        private void reportVideoRatio(double value, EUnit eUnit, int line, int rate, long anchorUid, boolean h265Enable, boolean p2pEnable, boolean nFromList) {
            KLog.debug(TAG, "MiaoKai =" + value);
            if (!mStatus.isEnabled()) {
                KLog.debug(TAG, "MiaoKai mStatus.isEnabled()=%b", mStatus.isEnabled());
                return;
            }
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(anchorUid)));
            vDimension.add(new Dimension("line", Integer.toString(line)));
            vDimension.add(new Dimension("codeRate", Integer.toString(rate)));
            vDimension.add(new Dimension("h265", h265Enable ? "1" : "0"));
            vDimension.add(new Dimension("p2p", p2pEnable ? "1" : "0"));
            vDimension.add(new Dimension("mini", mHasMini ? "1" : "0"));
            vDimension.add(new Dimension("fromList", nFromList ? "1" : "0"));
            vDimension.add(new Dimension("tvPlayerType", TVHelper.getCurrentOption().getPlayerType().playerName));
            IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
            String streamHost = getUrlHost(multiLineModule.getQualityFlvUrl());
            String streamName = multiLineModule.getCdnStreamName();
            vDimension.add(new Dimension("cdndomain",streamHost));
            vDimension.add(new Dimension("stream",streamName));

            Metric metric = MonitorSDK.createMetric("video", "video_load_time", value, eUnit);
            metric.vDimension = vDimension;
            metric.sExtDesc="hysdk";
            MonitorSDK.request(metric);
        }

        /**
         * Sends video_no_picture_ratio with the wait time and a type of "0". Only a value above
         * zero sets iSuccess to 1 and the load-stat status as iRetCode; a 0% report keeps the
         * metric's defaults.
         */
        private void reportVideoNoPictureRatio(double value, EUnit eUnit, int line, int rate, long anchorUid, boolean h265Enable, boolean p2pEnable, long time, int status) {
            if (!mStatus.isEnabled()) {
                return;
            }
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(anchorUid)));
            vDimension.add(new Dimension("line", Integer.toString(line)));
            vDimension.add(new Dimension("codeRate", Integer.toString(rate)));
            vDimension.add(new Dimension("h265", h265Enable ? "1" : "0"));
            vDimension.add(new Dimension("p2p", p2pEnable ? "1" : "0"));
            vDimension.add(new Dimension("time", String.valueOf(time)));
            vDimension.add(new Dimension("type", String.valueOf(0)));
            vDimension.add(new Dimension("playerType", String.valueOf(TVHelper.getCurrentOption().getPlayerType().playerName)));
            Metric metric = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, eUnit);
            metric.vDimension = vDimension;

            if (value > 0) {
                metric.iSuccess = 1;
                metric.iRetCode = status;
            }

            KLog.info(TAG, "report video_no_picture_ratio %b", value == 100);
            MonitorSDK.request(metric);
        }

        /**
         * Identical to reportVideoNoPictureRatio except that the player type is fixed to "EXO".
         */
        private void reportVideoNoPictureRatioEXO(double value, EUnit eUnit, int line, int rate, long anchorUid, boolean h265Enable, boolean p2pEnable, long time, int status) {
            if (!mStatus.isEnabled()) {
                return;
            }
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(anchorUid)));
            vDimension.add(new Dimension("line", Integer.toString(line)));
            vDimension.add(new Dimension("codeRate", Integer.toString(rate)));
            vDimension.add(new Dimension("h265", h265Enable ? "1" : "0"));
            vDimension.add(new Dimension("p2p", p2pEnable ? "1" : "0"));
            vDimension.add(new Dimension("time", String.valueOf(time)));
            vDimension.add(new Dimension("type", String.valueOf(0)));
            vDimension.add(new Dimension("playerType", String.valueOf("EXO")));
            Metric metric = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, eUnit);
            metric.vDimension = vDimension;
            if (value > 0) {
                metric.iSuccess = 1;
                metric.iRetCode = status;
            }

            KLog.info(TAG, "report video_no_picture_ratio %b", value == 100);
            MonitorSDK.request(metric);
        }

        @Subscribe(threadMode = ThreadMode.BackgroundThread)
        public void onSwitchP2pToFlvNotify(OnSwitchP2pToFlvNotify notify) {
            mSwitchP2pToFlv = true;
            mSwitchP2pToFlvReason = notify.reason;

            IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
            ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
            IMediaModule mediaModule = MediaModule.getInstance();
            ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().p2pToFlv();
            if (channelModule != null && mediaModule != null && mediaModule.getMediaConfig() != null) {
                long anchorUid = channelModule.getLiveInfo().getPresenterUid();
                int line = multiLineModule.getCurrentLineIndex();
                int rate = multiLineModule.getCurrentBitrate();
                if (0 == rate) {
                    rate = ServiceRepository.instance().getService(IMultiLineModule.class).getOriginalBitrate();
                }
                reportP2PToFlvReason(100, EUnit.EUnit_Percent, line, rate, anchorUid, mSwitchP2pToFlvReason);
            }
        }

        /**
         * The metric value and iRetCode both carry the reason code, in the unit given by eUnit.
         */
        private void reportP2PToFlvReason(double value, EUnit eUnit, int line, int rate, long anchorUid, int reason) {
            ArrayList<Dimension> vDimension = new ArrayList<>();
            vDimension.add(new Dimension("anchorUid", String.valueOf(anchorUid)));
            vDimension.add(new Dimension("line", Integer.toString(line)));
            vDimension.add(new Dimension("codeRate", Integer.toString(rate)));
            Metric metric = MonitorSDK.createMetric("video", "p2p_to_flv_reason", reason, eUnit);
            metric.iRetCode = reason;
            metric.vDimension = vDimension;

            KLog.info(TAG, "report p2p_to_flv_reason : %d", reason);
            MonitorSDK.request(metric);
        }
    }
}
