/*
 * Declares the monitoring entry points that the app calls to report frame rates, start-up and page
 * load times, video-on-demand loading, webview timings, API statistics and free-form delay or
 * count events. Two getters hand out helper objects instead of reporting directly: VideoLoadStat
 * is fed a sequence of lifecycle callbacks while a live room's video joins, pulls, decodes and
 * renders, and OkPlayerCollector is the collector declared in the collector package. The only code
 * here is the default onVideoStreamArrive overload, which turns one HYSDK callback into three
 * calls on the same VideoLoadStat.
 */
package com.duowan.biz.report.monitor.api;

import com.duowan.biz.report.monitor.collector.OkPlayerCollector;

import java.util.Map;

public interface IMonitorCenter {

    void reportBarrageFps(float value, String page);

    /**
     * Overload of the single-argument reportAppStartTime; firstFrame selects which start-up moment
     * the time belongs to.
     */
    void reportAppStartTime(int time, boolean firstFrame);

    void reportHomePageLoadTime(int time);

    /**
     * Returns the tracker that a live room drives through the VideoLoadStat callbacks below,
     * rather than taking a finished measurement.
     */
    VideoLoadStat getVideoLoadStat();

    /** The collector of whether a live room's video rendered in time after joining. */
    OkPlayerCollector getOkPlayerCollector();

    void reportVodLoadTime(final int time, String vid, String streamName, int success, int retCode, int errType);

    void reportVodUploadSpeed(int speed, final String vid, String streamName, int success, int retCode);

    long getVodNoPictureWaitTime();

    void reportVodNoPicture(final boolean hasPicture, String vid, int success, String errorInfo, long time, int retCode, int errType);

    void reportAppStartTime(int time);

    void reportAdSplashTime(int time);

    void reportWebviewLoadTime(final int time, final String path, final int success, final int returnCode, final String errorInfo);

    void reportLocalWebviewLoadTime(final int time, final String path, final int success, final int returnCode, final String url,
                                    final String returnCodeHeader);

    long getSuspendDuration(long startTime, long endTime);

    void reportApiStat(ApiStat stat);

    void reportTxApiStat(ApiStat stat);

    void reportWebviewDelayTime(final String opType, int time, final String path, final int success, final int returnCode,
                                final String errorInfo);

    /**
     * 时间耗费上报到 hiicat
     */
    void reportDelayHiicat(String name, double value, int success, String extDesc);

    /**
     * 时间耗费投递到metric
     */
    void reportDelayMetric(String name, double value, int success, String extDesc);

    /**
     * 数据统计
     */
    void reportHiicat(String name, String value);

    void reportApiDetail(String url, String policyType, Map<String, Integer> result);

    /**
     * Callbacks arrive in the order a live room loads its video: join the channel, fetch living
     * info, pull the stream, decode, render. cancel and onRetry interrupt that sequence.
     */
    interface VideoLoadStat {
        boolean getFromlist();

        int getStatus();

        void onVideoJoinChannel();

        void onPullStreamStart();

        void onDecodeBegin();

        void onDecodeEnd();

        void onRenderBegin();

        /**
         * Rendering finishes with the rendered height as a long, while setVideoInfo takes int
         * width and height.
         */
        void onRenderEnd(long height);

        void onGetLivingInfoBegin();

        void onGetLivingInfoEnd();

        void setLineInfo(int lineIndex, int totalLine);

        void onFlvMetric(String key, long value);

        void setVideoInfo(int width, int height);

        void p2pToFlv();

        void onUiBegin(boolean isVodPage);

        void onUiEnd();

        void onRetry();

        void setFromList(boolean list);

        void isMobileLiveRoom(boolean isMoblie);

        void setDecodeInfo(boolean hwDecode);

        void onVideoStreamArrive();

        /** The HYSDK player's form: the stream's size and line arrive with it. */
        default void onVideoStreamArrive(boolean hardDecode, int width, int height, int lineId, int codeRate, boolean p2p) {
            // Decode mode and size are passed on before the no-argument onVideoStreamArrive runs,
            // so an implementation sees both when the arrival callback fires. lineId, codeRate and
            // p2p are not passed to any of the three calls.
            setDecodeInfo(hardDecode);
            setVideoInfo(width, height);
            onVideoStreamArrive();
        }

        void cancel();

        void onCurrFrameIdx(int i);
    }

}
