/*
 * Collects video-load timing for one live-room session and reports it once, when enabled. The
 * collector hands out either a recording implementation or a no-op one, chosen by the enabled flag
 * from the last config. Callbacks drive the recording implementation from UI start to render end.
 * Each timed callback stores the milliseconds elapsed since onUiBegin into a JSON object, and
 * every access to that object locks on the object itself. onRenderEnd adds line, decoding and
 * player details and posts a report 200 ms later, which sends the JSON as an event and to the
 * report helper; onUiBegin clears everything and cancels any pending report.
 */
package com.duowan.biz.report.monitor.collector;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.util.HiicatHelper;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.player.TVHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dallevex.sdk.live.video.media.OMXAgent;

import org.json.JSONObject;

public class VideoLoadColloctor implements OnStatusChangeListener {
    /**
     * Load-stage codes returned by getStatus: they are set when living info starts and ends, when
     * stream pulling starts, and when the flvRecvFristIFrame metric arrives.
     */
    public static final int VIDEO_LOAD_LIVINGINFO = 1000;
    public static final int VIDEO_LOAD_LIVINGINFO_END = 1100;
    public static final int VIDEO_LOAD_PULLSTREAM = 2000;
    public static final int VIDEO_LOAD_RENDER = 3000;
    private final static String TAG = VideoLoadColloctor.class.getSimpleName();
    /**
     * Both implementations are created once and kept, so mImp keeps its session state even while
     * disabled, until the next onUiBegin resets it.
     */
    private final NullVideoLoadStat mNull = new NullVideoLoadStat();
    private final VideoLoadStatImp mImp = new VideoLoadStatImp();

    private boolean mEnabled = true;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConfig(JSONObject config) {
        boolean enabled = true;
        if (config != null) {
            // A null config or a missing key leaves collection on; only an explicit false turns it
            // off.
            enabled = config.optBoolean("enabled", true);
        }
        mEnabled = enabled;
    }

    /**
     * The choice is made per call, so a caller that holds the returned object keeps using it even
     * after onConfig flips the flag.
     */
    public IMonitorCenter.VideoLoadStat get() {
        return mEnabled ? mImp : mNull;
    }


    /**
     * Records one load session. The begin flags make each stage's first occurrence the only one
     * timed, and the later callbacks record only once the stage they depend on has been seen.
     */
    public static class VideoLoadStatImp implements IMonitorCenter.VideoLoadStat {

        /**
         * Wall-clock baseline in ms taken by onUiBegin, and every stored time is an offset from
         * it. For example, a pull start 1500 ms after UI begin stores pullStreamStart = 1500.
         */
        private long mUIStartTime;
        private boolean isUiBegined;
        private boolean hasMini;
        private boolean isDecodBegined;
        private boolean isRenderBegined;
        private boolean isGetLivingInfoBegined;
        private boolean isPullStreamBegin;
        private boolean isJoinChanneled;


        private int line;
        private int codeRate;
        private boolean isHardDecode;
        private int retryCount;
        private boolean isUseHuyaSdk;
        private int setFlvCount;
        private boolean isMobile;
        private boolean p2p;
        private boolean p2pToFlv;
        private boolean isFromList;
        private int status;
        private int width;
        private int height;

        private boolean isRenderEnded;

        /**
         * Shared by the callbacks and the delayed report. Locking on it works because the field is
         * never reassigned; reset clears its entries instead of replacing it.
         */
        private JsonObject mJson = new JsonObject();

        /**
         * Set by report and cleared only by reset, so a session sends at most one report.
         */
        private boolean isReport = false;


        /**
         * 主UI被创建时调用
         */
        @Override
        public void onUiBegin(boolean hasMini) {
            // Reset comes first. It cancels a report still pending from the previous session and
            // empties the JSON object before the new start time is taken.
            reset();
            mUIStartTime = System.currentTimeMillis();
            isUiBegined = true;
            this.hasMini = hasMini;
            KLog.info("VideoLoadStatImp","onUiBegin");
        }

        /**
         * 主UI被关闭后调用
         */
        @Override
        public void onUiEnd() {
            // Records the UI lifetime only if onUiBegin ran and cancel has not cleared the flag
            // since.
            if (isUiBegined) {
                synchronized (mJson) {
                    mJson.addProperty("uiBeginToEndTime", System.currentTimeMillis() - mUIStartTime);
                }
                isUseHuyaSdk = true;
            }
        }

        /**
         * 开始获取直播页信息,计时从uistart 开始
         */
        @Override
        public void onGetLivingInfoBegin() {
            // Only the first call per session is timed, but status is updated on every call.
            if (!isGetLivingInfoBegined) {
                isGetLivingInfoBegined = true;
                synchronized (mJson) {
                    mJson.addProperty("getLivingInfoBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_LIVINGINFO;
        }

        @Override
        public void onGetLivingInfoEnd() {
            // An end with no begin stores no time but still moves status to the end code.
            if (isGetLivingInfoBegined) {
                synchronized (mJson) {
                    mJson.addProperty("getLivingInfoEnd", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_LIVINGINFO_END;
        }

        /**
         * pullstream 开始
         */
        @Override
        public void onPullStreamStart() {
            // The first call in a session is the only one timed.
            if (!isPullStreamBegin) {
                isPullStreamBegin = true;
                synchronized (mJson) {
                    mJson.addProperty("pullStreamStart", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_PULLSTREAM;
        }

        /**
         * 音视频信道收到join结果
         */
        @Override
        public void onVideoJoinChannel() {
            // The first join result is the only one timed, and stream-arrive timing depends on
            // this flag.
            if (!isJoinChanneled) {
                isJoinChanneled = true;
                synchronized (mJson) {
                    mJson.addProperty("videoJoinChannel", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void setLineInfo(int line, int codeRate) {
            this.line = line;
            this.codeRate = codeRate;
            p2p = false;
        }

        @Override
        public void isMobileLiveRoom(boolean isMobile) {
            this.isMobile = isMobile;
        }

        @Override
        public void setVideoInfo(int width, int height){
            this.width = width;
            this.height = height;
        }

        @Override
        public void setDecodeInfo(boolean isHardDecode) {
            this.isHardDecode = isHardDecode;
        }

        @Override
        public void onVideoStreamArrive() {
            // Each arrival after join overwrites the key, so the stored value is the latest
            // arrival.
            if (isJoinChanneled) {
                synchronized (mJson) {
                    mJson.addProperty("videoStreamArrive", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onDecodeBegin() {
            if (!isDecodBegined) {
                isDecodBegined = true;
                synchronized (mJson) {
                    mJson.addProperty("decodeBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onDecodeEnd() {
            // Every end after decoding began overwrites decodeEnd, so the last end wins.
            if (isDecodBegined) {
                synchronized (mJson) {
                    mJson.addProperty("decodeEnd", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onRenderBegin() {
            if (!isRenderBegined) {
                isRenderBegined = true;
                synchronized (mJson) {
                    mJson.addProperty("renderBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onRenderEnd(long time) {
            KLog.info("opensecond", "ente r onRenderEnd");
            // Uses the caller's timestamp rather than the current time. The session is finalized
            // at most once, and only when UI, living-info and join stages were all seen; cancel
            // clearing isUiBegined blocks it.
            if (isGetLivingInfoBegined && isJoinChanneled && isUiBegined && !isRenderEnded) {
                // Looked up outside the lock and written into the report as liveUid.
                long liveUid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
                synchronized (mJson) {
                    mJson.addProperty("renderEnd", time - mUIStartTime);
                    mJson.addProperty("line", line);
                    mJson.addProperty("codeRate", codeRate);
                    mJson.addProperty("hardDecode", isHardDecode);
                    mJson.addProperty("versionCode", ArkValue.hotfixVersion());
                    mJson.addProperty("useHuyaSdk", true);
                    mJson.addProperty("hasCutSdk", false);
                    mJson.addProperty("retryCount", retryCount);
                    mJson.addProperty("h265", OMXAgent.getInstance().isHEVCDecoder());
                    mJson.addProperty("mini", hasMini);
                    mJson.addProperty("setFlvCount", setFlvCount);
                    mJson.addProperty("isMobile",isMobile);
                    mJson.addProperty("p2p",p2p);
                    mJson.addProperty("liveUid",liveUid);
                    mJson.addProperty("setFromList",isFromList);
                    mJson.addProperty("type","tv");
                    mJson.addProperty("tvPlayerType", TVHelper.getCurrentOption().getPlayerType().playerName);
                    mJson.addProperty("tvDecodeType",TVHelper.getCurrentOption().getDecodeModel().name());
                }
                isRenderEnded = true;
                // The send waits 200 ms, so metrics arriving in that window, such as further
                // onFlvMetric keys, still reach the JSON. reset removes this runnable if a new
                // session starts first.
                BaseApp.gStartupHandler.postDelayed(mReportRunnable, 200);
            }
        }

        Runnable mReportRunnable = new Runnable() {
            @Override
            public void run() {
                report();
            }
        };

        private void report() {
            // Rechecks the stages because cancel or a new session may have changed them during the
            // delay.
            if (isGetLivingInfoBegined && isJoinChanneled && isUiBegined && !isReport) {
                isReport = true;
                String reportStr ;
                synchronized (mJson) {
                    // Serialized under the lock for a consistent snapshot, then reparsed so the
                    // event gets its own JsonObject instead of mJson, which reset later clears.
                    reportStr = mJson.toString();
                }
                KLog.debug(TAG, "send VideoLoadTimeDetails");
                ArkUtils.send(new VideoLoadTimeDetail(new JsonParser().parse(reportStr).getAsJsonObject()));
                HiicatHelper.hiddoReport("VideoLoadStatV3", reportStr);
                KLog.info("opensecond", "video loader report:" + reportStr);
            }
        }

        @Override
        public void onFlvMetric(String key, long time) {
            if (isGetLivingInfoBegined) {
                synchronized (mJson) {
                    // Any key is stored as given, and a repeated key overwrites the earlier time.
                    // For example, flvSet arriving 2300 ms after UI begin stores "flvSet": 2300
                    // and raises setFlvCount to 1.
                    mJson.addProperty(key, time - mUIStartTime);
                }
                if ("flvSet".equals(key)) {
                    ++setFlvCount;
                }
                if ("flvRecvFristIFrame".equals(key)) {
                    status = VIDEO_LOAD_RENDER;
                }
            }
        }

        @Override
        public void onCurrFrameIdx(int index) {
            if (isGetLivingInfoBegined) {
                synchronized (mJson) {
                    mJson.addProperty("onCurrFrameIdx", index);
                }
            }
        }

        @Override
        public void onRetry() {
            // Counts across the session and is zeroed only by reset.
            ++retryCount;
        }

        @Override
        public void cancel() {
            // Clears only the UI flag, which stops onUiEnd, onRenderEnd and report for this
            // session; the other collected data stays until the next onUiBegin.
            isUiBegined = false;
        }

        @Override
        public void p2pToFlv() {
            p2pToFlv = true;
            // Recorded without any stage check, so it can be written before living info begins.
            synchronized (mJson) {
                mJson.addProperty("switch_flv", System.currentTimeMillis() - mUIStartTime);
            }
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setFromList(boolean isfromlist) {
            this.isFromList = isfromlist;
        }

        @Override
        public boolean getFromlist() {
            return isFromList;
        }

        private void reset() {
            // Removing the runnable first keeps a pending report from the old session from firing
            // after the new one starts. line, codeRate, hard-decode and mobile values are not
            // cleared here and keep their previous values until their setters run again.
            BaseApp.gStartupHandler.removeCallbacks(mReportRunnable);
            synchronized (mJson) {
                mJson.entrySet().clear();
            }
            isUiBegined = false;
            isJoinChanneled = false;
            isDecodBegined = false;
            isRenderBegined = false;
            isGetLivingInfoBegined = false;
            isPullStreamBegin = false;
            isReport = false;
            isRenderEnded = false;
            retryCount = 0;
            setFlvCount = 0;
            p2p = false;
            status = 1;
            isFromList = false;

        }

    }


    /**
     * 空实现
     */
    public static class NullVideoLoadStat implements IMonitorCenter.VideoLoadStat {
        @Override
        public void onUiBegin(boolean hasMini) {
        }

        @Override
        public void onUiEnd() {
        }

        @Override
        public void onGetLivingInfoBegin() {
        }

        @Override
        public void onGetLivingInfoEnd() {

        }

        @Override
        public void onPullStreamStart() {
        }

        @Override
        public void onVideoJoinChannel() {
        }

        @Override
        public void setLineInfo(int line, int codeRate) {
        }

        @Override
        public void isMobileLiveRoom(boolean isMobile) {
        }

        @Override
        public void setVideoInfo(int width, int height){
        }

        @Override
        public void setDecodeInfo(boolean isHardDecode) {
        }

        @Override
        public void onVideoStreamArrive() {
        }

        @Override
        public void onDecodeBegin() {
        }

        @Override
        public void onDecodeEnd() {
        }

        @Override
        public void onRenderBegin() {
        }

        @Override
        public void onRenderEnd(long time) {
        }

        @Override
        public void onFlvMetric(String key, long time) {
        }

        @Override
        public void onCurrFrameIdx(int index) {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void cancel() {

        }

        @Override
        public void p2pToFlv() {

        }

        @Override
        public int getStatus() {
            // Status 0 matches none of the stage codes.
            return 0;
        }

        @Override
        public void setFromList(boolean isfromlist) {

        }

        @Override
        public boolean getFromlist() {
            return false;
        }
    }

    /**
     * Event payload posted by report through ArkUtils.send, carrying a parsed copy of the session
     * JSON.
     */
    public static class VideoLoadTimeDetail {
        public JsonObject mTimeDetail;

        public VideoLoadTimeDetail(JsonObject detail) {
            mTimeDetail = detail;
        }
    }
}
