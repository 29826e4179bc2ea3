package ryxq;

/**
 * The thresholds by which the multi-rate module judges a stream's frame loss, from the app's
 * dynamic config (ConfigManager), with these defaults.
 */
public class FrameMonitorConfig {
    private static final FrameMonitorConfig sInstance = new FrameMonitorConfig();

    public static FrameMonitorConfig getInstance() {
        return sInstance;
    }

    /** How many bad checks in a row count as a problem. */
    public int getCheckCount() {
        return ConfigManager.getInstance().getInt("frameMonitor/checkCount", 3);
    }

    /** Non-zero: report lost I-frames. */
    public int getIFrameLossSwitch() {
        return ConfigManager.getInstance().getInt("frameMonitor/iFrameLoss", 1);
    }

    public float getDecodeSlowThreshold() {
        return ConfigManager.getInstance().getInt("frameMonitor/decodeSlowPercent", 30) / 100f;
    }

    public float getNetLossThreshold() {
        return ConfigManager.getInstance().getInt("frameMonitor/netLossPercent", 30) / 100f;
    }

    public int getPlayCountThreshold() {
        return ConfigManager.getInstance().getInt("frameMonitor/playCount", 10);
    }
}
