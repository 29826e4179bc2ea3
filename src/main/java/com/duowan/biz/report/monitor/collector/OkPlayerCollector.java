/*
 * Checks whether video shows a picture within a set wait after joining a channel, and reports the
 * result to monitoring as 0 percent (picture came) or 100 percent (no picture). The public
 * callbacks only post messages to a Handler on a background HandlerThread that onStart creates.
 * All join and timing state is read and written inside handleMessage on that thread. A join
 * records the start time and schedules a delayed check. A render start before the check cancels it
 * and reports 0, a leave cancels it silently, and a check that fires after the full wait reports
 * 100.
 */
package com.duowan.biz.report.monitor.collector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.duowan.biz.live.LiveModule;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.kiwitv.base.player.PlayInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OkPlayerCollector implements OnStatusChangeListener {

    private static final String TAG = "OkPlayerCollector";

    private static final int MSG_LEAVE = 1;
    private static final int MSG_VIDEO_RENDER_START = 2;
    private static final int MSG_JOIN = 3;
    private static final int MSG_REPORT = 4;
    private static final int MSG_VIDEO_RENDER_ERROR = 5;

    private static final int DURATION_TIME = 10;
    /**
     * Default wait of 10 000 ms, used until onConfig supplies a positive value.
     */
    private static final long CHECK_DELAY_NO_PIC = TimeUnit.SECONDS.toMillis(DURATION_TIME);

    private HandlerThread handlerThread;
    private @Nullable Handler mHandler;

    private long mTimeStampJoinStart;
    private boolean mEnabled;
    private long mNoPictureWaitTime = CHECK_DELAY_NO_PIC;
    private long mJoinWaitTime = CHECK_DELAY_NO_PIC;
    /**
     * Starts true so that a render start arriving before any join reports nothing.
     */
    private boolean mVideoLoadTimeReported = true;


    @Override
    public void onStart() {
        if(handlerThread == null){
            handlerThread = new HandlerThread("OkPlayerMetricNoPicture", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
        }
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long now = System.currentTimeMillis();
                switch (msg.what) {
                    case MSG_JOIN:
                        mTimeStampJoinStart = System.currentTimeMillis();
                        removeMessages(MSG_REPORT);
                        mVideoLoadTimeReported = false;
                        // Takes a snapshot of the wait for this join, so a config change in the
                        // middle of a join does not move the MSG_REPORT check: join with 10000,
                        // config set to 5000, and the check still needs 10000 ms.
                        mJoinWaitTime = mNoPictureWaitTime;
                        sendEmptyMessageDelayed(MSG_REPORT, mJoinWaitTime);
                        KLog.debug(TAG, "MetricNoPicture join");
                        break;
                    case MSG_VIDEO_RENDER_START:
                        removeMessages(MSG_REPORT);
                        // Only the first render start after a join reports; later ones find the
                        // flag already true.
                        if (!mVideoLoadTimeReported) {
                            mVideoLoadTimeReported = true;
                            reportVideoNoPictureRatio(0, EUnit.EUnit_Percent, mNoPictureWaitTime);
                            KLog.debug(TAG, "MetricNoPicture render start  %d %d", now - mTimeStampJoinStart, mNoPictureWaitTime);
                        }
                        break;
                    case MSG_LEAVE:
                        removeMessages(MSG_REPORT);
                        // Marks the join as settled so that a render start arriving after leaving
                        // does not report 0.
                        mVideoLoadTimeReported = true;
                        KLog.debug(TAG, "MetricNoPicture leave");
                        break;
                    case MSG_VIDEO_RENDER_ERROR:
                        KLog.debug(TAG, "MetricNoPicture render error");
                        break;
                    case MSG_REPORT:
                        // Reports only when the full wait has passed by wall clock: join at t=0
                        // with wait 10000 gives a check at about t=10000, and 10000 >= 10000
                        // passes.
                        if (now - mTimeStampJoinStart >= mJoinWaitTime) {
                            // Setting the flag stops a render start that comes after the report
                            // from also reporting 0.
                            mVideoLoadTimeReported = true;
                            reportVideoNoPictureRatio(100, EUnit.EUnit_Percent, mJoinWaitTime);
                            KLog.debug(TAG, "MetricNoPicture is pass  %d %d", now - mTimeStampJoinStart, mJoinWaitTime);
                        }
                        break;
                }
            }
        };

    }

    @Override
    public void onStop() {
    }



    @Override
    public void onConfig(JSONObject jsonObject) {
        // With a null config the collector is disabled and the wait falls back to the default; a
        // missing "enabled" key also reads as false.
        boolean enabled = false;
        int noPictureWaitTime = 0;
        if(jsonObject != null){
            enabled = jsonObject.optBoolean("enabled");
            noPictureWaitTime = jsonObject.optInt("noPictureWaitTime");
        }

        this.mEnabled = enabled;
        // The value is taken as milliseconds and applies from the next join: 5000 gives 5 s, while
        // 0 or a negative value gives 10000.
        this.mNoPictureWaitTime = noPictureWaitTime > 0 ? noPictureWaitTime : CHECK_DELAY_NO_PIC;
    }


    /**
     * Before onStart the handler is null, so the event is dropped.
     */
    public void onJoinChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_JOIN);
        }
    }

    public void onLeaveChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LEAVE);
        }
    }

    public void onRenderError() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_VIDEO_RENDER_ERROR);
        }
    }

    public void onRenderStart() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_VIDEO_RENDER_START);
        }
    }


    private void reportVideoNoPictureRatio(double value, EUnit unit, long time) {
        // When disabled, the flags still change but nothing is sent.
        if (!mEnabled) {
            return;
        }

        PlayInfo playInfo = LiveModule.getGlobalPlayInfo();
        if (playInfo == null) {
            return;
        }

        int bitRate = playInfo.bitRate;
        // A bitRate of 0 falls back to rawBitRate for the codeRate dimension.
        if (bitRate == 0) {
            bitRate = playInfo.rawBitRate;
        }
        int lineId = playInfo.lineIndex;

        ArrayList<Dimension> vDimension = new ArrayList<>();
        vDimension.add(new Dimension("anchorUid", String.valueOf(playInfo.presenterId)));
        vDimension.add(new Dimension("line", Integer.toString(lineId)));
        vDimension.add(new Dimension("codeRate", Integer.toString(bitRate)));
        vDimension.add(new Dimension("time", String.valueOf(time)));
        vDimension.add(new Dimension("type", "3"));
        Metric req = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, unit);
        req.vDimension = vDimension;

        // Logs true for the no-picture (100) outcome and false for 0.
        KLog.info(TAG, "report video_no_picture_ratio %b", value == 100);
        MonitorSDK.request(req);
    }

}
