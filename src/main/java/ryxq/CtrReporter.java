package ryxq;

import com.duowan.biz.report.huya.Report;

/**
 * Reports an exposure of an entry under its event id, for the entry's click-through rate.
 */
public class CtrReporter {
    private final String mEventId;

    public CtrReporter(String eventId) {
        mEventId = eventId;
    }

    public void report() {
        Report.event(mEventId, "show");
    }
}
