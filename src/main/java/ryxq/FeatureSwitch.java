package ryxq;

/**
 * The switches the older Application reads at its start, taken from SwitchConfig at each refresh.
 */
public class FeatureSwitch {
    private static final FeatureSwitch sInstance = new FeatureSwitch();
    private volatile boolean mColorBarrage;

    public static FeatureSwitch getInstance() {
        return sInstance;
    }

    public void refresh() {
        mColorBarrage = SwitchConfig.getInstance().getBoolean("switch/colorBarrage", false);
    }

    public boolean isColorBarrageEnabled() {
        return mColorBarrage;
    }
}
