package ryxq;

import com.duowan.kiwitv.channelpage.landscape.nodes.Setting;

/**
 * The settings node's report: each time the panel comes into sight, or its screen resumes with
 * it in sight, a page view of the settings panel is reported.
 */
public class StatsListener implements StatisticsAgent.Listener {
    private static final String EVENT = "PageView/HorizontalLive/Setting";

    private final Setting mSetting;

    public StatsListener(Setting setting, StatisticsAgent agent) {
        mSetting = setting;
    }

    @Override
    public void onShow() {
        common.ReportUtil.event(EVENT);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onResume() {
        if (mSetting.isNodeVisible()) {
            common.ReportUtil.event(EVENT);
        }
    }
}
