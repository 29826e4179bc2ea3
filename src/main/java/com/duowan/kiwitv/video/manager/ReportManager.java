/*
 * Gathers playback statistics through a player state listener. It reports a page view and a
 * loading count when data is set, a play event on start, and another loading count on slow events.
 * Play duration is counted by a main-thread runnable that adds one each second; it is stopped on
 * pause, seek, data change, end and destroy, and restarted on start and on media-controller
 * resume. Durations under 5 are dropped. Channel statistics are started with the video id as a
 * common field and ended on pause.
 */
package com.duowan.kiwitv.video.manager;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;
import com.dallevex.statistics.LiveCommonFieldProvider;
import com.dallevex.statistics.LiveStaticsicsSdk;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    /**
     * Keys shared by every report map built below.
     */
    private static final String POSITION = "position";
    private static final String SOURCE = "source";
    private static final String VIDEOTYPE = "videotype";
    private static final String DURATION = "duration";
    private static final String UID = "uid";
    private static final String VID = "vid";
    private static final String CHANNEL = "channel";

    /**
     * VideoPlayerController creates a new ReportManager and registers only this listener on the
     * player.
     */
    private ReportListener mReportListener = new ReportListener(this);

    public ReportListener getReportListener() {
        return mReportListener;
    }

    public static class ReportListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {

        /**
         * Seconds counted while the runnable is scheduled. It is reset after a duration report on
         * video change or end, or when no data is present, but not on destroy.
         */
        private long mTime = 0;
        /**
         * Each run adds one and reposts itself 1000 ms later. Removing it first keeps only one
         * pending copy, so the count rises by at most one per second.
         */
        private Runnable mCounterRunnable = new Runnable() {
            @Override
            public void run() {
                ++mTime;
                BaseApp.removeRunOnMainThread(mCounterRunnable);
                BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);
            }
        };

        public ReportListener(Object attach) {
            super(attach);
        }

        @Override
        public void onStartAction() {
            super.onStartAction();

            // Requires getVideoData() and its videoInfo to be non-null here, because both are
            // dereferenced without checks.
            reportPlayVV(mGetOkPlayer.getVideoData().currentPage, mGetOkPlayer.getVideoData().upperPage, mGetOkPlayer.getVideoData().videoInfo.iVideoType, mGetOkPlayer.getVideoData().videoInfo.lUid, mGetOkPlayer.getVideoData().videoInfo.lVid, mGetOkPlayer.getVideoData().videoInfo.sVideoChannel);

            // Removing before posting restarts the one-second tick, so a repeated start does not
            // schedule the runnable twice.
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);

            // chn stat
            {
                // vid is captured as a final local so the provider keeps returning this video's id
                // even after the player's data changes.
                final long vid = mGetOkPlayer.getVideoData().videoInfo.lVid;
                LiveStaticsicsSdk.setLiveCommonFieldProvider(new LiveCommonFieldProvider() {
                    @Override
                    public Map<String, String> getLiveCommonField() {
                        Map<String, String> common = new HashMap<>();
                        common.put("vid", String.valueOf(vid));
                        return common;
                    }
                });
                // Paired with chnEndUp in onPauseAction and onPauseByMediaControllerAction.
                LiveStaticsicsSdk.chnStartUp();
            }
        }

        @Override
        public void onBeforeSetDataAction(VideoInfo preVideoInfo) {
            super.onBeforeSetDataAction(preVideoInfo);

            // Stops counting before the data switches, so time spent loading the next video is not
            // added.
            BaseApp.removeRunOnMainThread(mCounterRunnable);

            ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
            if (videoData != null && videoData.videoInfo != null) {
                // Duration is reported only when a previous video exists and its lVid differs; the
                // report uses the fields of videoData.videoInfo. With the same lVid the count
                // carries on, so replaying a video sums its time.
                if (preVideoInfo != null && preVideoInfo.lVid != videoData.videoInfo.lVid) {
                    VideoInfo reportVideoInfo = videoData.videoInfo;
                    reportPlayDuration(mTime, reportVideoInfo.iVideoType, reportVideoInfo.lUid, reportVideoInfo.lVid, reportVideoInfo.sVideoChannel);
                    mTime = 0;
                }
            } else {
                // Without current data, the accumulated count is discarded.
                mTime = 0;
            }
        }

        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();

            // Same precondition as onStartAction: the video data and videoInfo must be non-null.
            reportLoadingCount(mGetOkPlayer.getVideoData().videoInfo.iVideoType, mGetOkPlayer.getVideoData().videoInfo.lVid);
            reportPlayPV(mGetOkPlayer.getVideoData().currentPage, mGetOkPlayer.getVideoData().upperPage, mGetOkPlayer.getVideoData().videoInfo.iVideoType, mGetOkPlayer.getVideoData().videoInfo.lUid, mGetOkPlayer.getVideoData().videoInfo.lVid, mGetOkPlayer.getVideoData().videoInfo.sVideoChannel);
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();

            BaseApp.removeRunOnMainThread(mCounterRunnable);

            // chn stat
            LiveStaticsicsSdk.chnEndUp();
        }

        @Override
        public void onDestroyAction() {
            super.onDestroyAction();

            // Reports using the module's current video info, not the player's data, and leaves
            // mTime unchanged.
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            VideoInfo reportVideoInfo = ServiceRepository.instance().getService(IVideoModule.class).getCurrentVideoInfo();
            if (reportVideoInfo != null) {
                reportPlayDuration(mTime, reportVideoInfo.iVideoType, reportVideoInfo.lUid, reportVideoInfo.lVid, reportVideoInfo.sVideoChannel);
            }
        }

        @Override
        public void onEndAction() {
            super.onEndAction();

            BaseApp.removeRunOnMainThread(mCounterRunnable);
            // mTime is reset only when a report was attempted; with no current video info it keeps
            // its value.
            VideoInfo reportVideoInfo = ServiceRepository.instance().getService(IVideoModule.class).getCurrentVideoInfo();
            if (reportVideoInfo != null) {
                reportPlayDuration(mTime, reportVideoInfo.iVideoType, reportVideoInfo.lUid, reportVideoInfo.lVid, reportVideoInfo.sVideoChannel);
                mTime = 0;
            }
        }

        @Override
        public void onResumeAction() {
            super.onResumeAction();
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();

            // After a seek, counting resumes only through onStartAction or
            // onResumeByMediaControllerAction.
            BaseApp.removeRunOnMainThread(mCounterRunnable);
        }

        @Override
        public void onPauseByMediaControllerAction() {
            super.onPauseByMediaControllerAction();

            BaseApp.removeRunOnMainThread(mCounterRunnable);

            // chn stat
            LiveStaticsicsSdk.chnEndUp();
        }

        @Override
        public void onErrorAction(int code) {
            super.onErrorAction(code);

            // Debug builds only: codes 1 to 5 map to descriptions and any other code to a
            // fallback, which is then logged.
            if (ArkValue.debuggable()) {
                String errorStr;
                switch (code) {
                    case 1:
                        errorStr = "未知异常";
                        break;
                    case 2:
                        errorStr = "数据源（拉流）异常";
                        break;
                    case 3:
                        errorStr = "数据提取（拆流）异常";
                        break;
                    case 4:
                        errorStr = "解码异常";
                        break;
                    case 5:
                        errorStr = "渲染异常";
                        break;
                    default:
                        errorStr = "未捕获";
                        break;
                }

                KLog.debug(this.getClass().toString(), "error : " + errorStr);
            }
        }

        @Override
        public void onResumeByMediaControllerAction() {
            super.onResumeByMediaControllerAction();

            BaseApp.removeRunOnMainThread(mCounterRunnable);
            BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);

            // chn stat
            if (mGetOkPlayer.getVideoData() != null) {
                if (mGetOkPlayer.getVideoData().videoInfo != null) {
                    final long vid = mGetOkPlayer.getVideoData().videoInfo.lVid;
                    LiveStaticsicsSdk.setLiveCommonFieldProvider(new LiveCommonFieldProvider() {
                        @Override
                        public Map<String, String> getLiveCommonField() {
                            Map<String, String> common = new HashMap<>();
                            common.put("vid", String.valueOf(vid));
                            return common;
                        }
                    });
                    LiveStaticsicsSdk.chnStartUp();
                }
            }
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();

            // A slow event is counted as one more load of the same video.
            reportLoadingCount(mGetOkPlayer.getVideoData().videoInfo.iVideoType, mGetOkPlayer.getVideoData().videoInfo.lVid);
        }


        /**
         * 某一个视频加载次数上报
         */
        private void reportLoadingCount(int iVideoType, long lVid) {
            KLog.debug(this.getClass().toString(), "示例视频/视频播放/加载次数");

            // Initial capacity of 16 leaves room for the few keys added without a resize.
            HashMap<String, Object> reportMap = new HashMap<>(16);
            reportMap.put(VIDEOTYPE, getStringType(iVideoType));
            reportMap.put(VID, lVid);
            Report.pasVideoEvent("hysp/video/loadingcount", reportMap);
        }

        /**
         * 点击视频卡片/切换视频时上报
         */
        private void reportPlayPV(String position, String source, int iVideoType, long lUid, long lVid, String channel) {
            KLog.debug(this.getClass().toString(), "点击视频卡片/切换视频时上报");

            HashMap<String, Object> reportMap = new HashMap<>(16);
            reportMap.put(POSITION, position);
            reportMap.put(SOURCE, source);
            reportMap.put(VIDEOTYPE, getStringType(iVideoType));
            reportMap.put(UID, lUid);
            reportMap.put(VID, lVid);
            reportMap.put(CHANNEL, channel);

            Report.pasVideoEvent("hysp/video/pagepv", reportMap);
        }

        /**
         * 单个视频开始播放时上报
         */
        private void reportPlayVV(String position, String source, int iVideoType, long lUid, long lVid, String channel) {
            KLog.debug(this.getClass().toString(), "单个视频开始播放时上报。");

            HashMap<String, Object> reportMap = new HashMap<>(16);
            reportMap.put(POSITION, position);
            reportMap.put(SOURCE, source);
            reportMap.put(VIDEOTYPE, getStringType(iVideoType));
            reportMap.put(UID, lUid);
            reportMap.put(VID, lVid);
            reportMap.put(CHANNEL, channel);

            Report.pasVideoEvent("hysp/video/playvv", reportMap);
        }

        /**
         * 同一个视频播放时长上报
         */
        private void reportPlayDuration(long time, int iVideoType, long lUid, long lVid, String channel) {
            // Values under 5 are dropped: with 4 ticks nothing is sent, while with 5 a duration of
            // 5000 is sent.
            if (time < 5) {
                KLog.debug(this.getClass().toString(), "小于5秒不上报");
                return;
            }

            // Logs the field mTime rather than the parameter; every caller here passes mTime, so
            // the two match.
            KLog.debug(this.getClass().toString(), "大于5秒，上报当前播放时长：" + mTime);

            HashMap<String, Object> reportMap = new HashMap<>(16);
            // Converts the count in seconds to milliseconds.
            reportMap.put(DURATION, time * 1000);
            reportMap.put(VIDEOTYPE, getStringType(iVideoType));
            reportMap.put(UID, lUid);
            reportMap.put(VID, lVid);
            reportMap.put(CHANNEL, channel);

            Report.pasVideoEvent("hysp/video/playduration", reportMap);
        }

        /**
         * Types 1, 2 and 3 get their own labels; every other value, including 0 and negatives,
         * falls to the default label.
         */
        private String getStringType(int type) {
            String videoType;
            switch (type) {
                case 1:
                    videoType = "一般视频";
                    break;
                case 2:
                    videoType = "粉丝录屏";
                    break;
                case 3:
                    videoType = "运营打点";
                    break;
                default:
                    videoType = "直播回放";
                    break;
            }

            return videoType;
        }
    }

}
