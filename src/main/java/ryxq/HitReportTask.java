package ryxq;

import com.duowan.biz.textfilter.PubTextRecvFilter;

/**
 * A while after the first keyword hit: reports the hits counted since, and starts counting anew.
 */
public class HitReportTask implements Runnable {
    private final PubTextRecvFilter mFilter;

    public HitReportTask(PubTextRecvFilter filter) {
        mFilter = filter;
    }

    @Override
    public void run() {
        PubTextRecvFilter.reportHits(mFilter);
    }
}
