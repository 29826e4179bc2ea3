package ryxq;

/**
 * How long the channel page's tips stay up, from the dynamic config (5 s unless it says).
 */
public class TipsConfig {
    private static final TipsConfig sInstance = new TipsConfig();
    private static final int DEFAULT_SHOW_DURATION = 5000;

    public static TipsConfig getInstance() {
        return sInstance;
    }

    public long getTipsShowDuration() {
        return ConfigManager.getInstance().getInt("duration/frameLossTips", DEFAULT_SHOW_DURATION);
    }
}
