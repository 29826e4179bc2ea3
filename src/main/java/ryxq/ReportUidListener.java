/*
 * Forwards each change of a uid property to the statistics reporter.
 */
package ryxq;

import com.duowan.biz.report.hiido.HuyaReportModule;

/**
 * Keeps the statistics reporter's user up to date.
 */
public class ReportUidListener extends BeanHandle<Integer> {
    private final HuyaReportModule mModule;

    public ReportUidListener(HuyaReportModule module) {
        mModule = module;
    }

    @Override
    public void onPropChange(Integer uid) {
        // A null uid is reported as 0, which also avoids unboxing null.
        StatisticsManager.getInstance().getReporter().updateUid(uid == null ? 0 : uid);
    }
}
