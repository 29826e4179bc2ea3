package ryxq;

/**
 * Feature switches of the older screens: the version screen's update button is shown (the app
 * has its upgrade module).
 */
public class FeatureConfig {
    public static final boolean showUpdate = true;
}
