package ryxq;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;

/**
 * The older user-behaviour statistics: its reporter's events go out as the app's reports
 * (Report), tagged with the user and channel they happened in.
 */
public class StatisticsManager {
    private static final String TAG = "StatisticsManager";
    private static final StatisticsManager sInstance = new StatisticsManager();
    private final Reporter mReporter = new Reporter();
    private boolean mInChannel;

    /** What the statistics report. */
    public static class Reporter {
        private volatile int mUid;
        private volatile String mChannel;

        public void updateUid(int uid) {
            mUid = uid;
        }

        public void updateChannel(String channel) {
            mChannel = channel;
        }

        private void report(String eventId) {
            Report.event(eventId, "uid_" + mUid + (mChannel == null ? "" : "_" + mChannel));
        }

        public void reportLogin() {
            report("Status/Login");
        }

        public void reportEvent(String eventId) {
            report(eventId);
        }

        public void reportSubscribe() {
            report("Click/Subscribe");
        }

        public void reportUnsubscribe() {
            report("Click/Unsubscribe");
        }

        public void reportSendText() {
            report("Click/SendText");
        }

        public void reportSendItem(int itemType, int itemCount) {
            Report.value("Click/SendItem", String.valueOf(itemType), itemCount);
        }
    }

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appKey, String appId, String channel, String version) {
        KLog.info(TAG, "init %s %s %s", appId, channel, version);
    }

    public Reporter getReporter() {
        return mReporter;
    }

    public void onJoinChannel() {
        mInChannel = true;
    }

    public void onLeaveChannel() {
        mInChannel = false;
    }

    public boolean isInChannel() {
        return mInChannel;
    }
}
