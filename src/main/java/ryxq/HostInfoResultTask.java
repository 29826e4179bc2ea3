package ryxq;

import com.duowan.biz.data.DataHelper$1;
import com.duowan.biz.data.Model;

/**
 * Hands a presenter's live (the answer to a host-info request) to whoever asked, as a bus event
 * carrying the request's id.
 */
public class HostInfoResultTask implements Runnable {
    /** The answer to host-info request requestId. */
    public static class HostInfoResult {
        public final int requestId;
        public final Model.Live live;

        public HostInfoResult(int requestId, Model.Live live) {
            this.requestId = requestId;
            this.live = live;
        }
    }

    private final DataHelper$1 mHandler;
    private final Model.Live mLive;

    public HostInfoResultTask(DataHelper$1 handler, Model.Live live) {
        mHandler = handler;
        mLive = live;
    }

    @Override
    public void run() {
        ActivityTracker.post(new HostInfoResult(mHandler.requestId, mLive));
    }
}
