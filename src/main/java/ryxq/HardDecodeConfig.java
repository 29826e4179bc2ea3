package ryxq;

/**
 * The older channel page's hard-decode switch, over the stored DecodeSetting; the device's
 * decoder is checked once a run, the first time a hard-decode view is made.
 */
public class HardDecodeConfig {
    private static final String TAG = "HardDecodeConfig";
    private static boolean sChecked = false;

    public static boolean isHardDecodeOn() {
        return DecodeSetting.isHardDecode();
    }

    public static void setHardDecodeOn(boolean on) {
        DecodeSetting.setHardDecode(on);
    }

    public static boolean needsCheck() {
        return !sChecked;
    }

    /** A device without a decoder has hard decode turned off for the next views. */
    public static void check() {
        sChecked = true;
        if (!DecodeSetting.isHardDecodeSupported()) {
            Logger.warn(TAG, "hard decode not supported, turned off");
            DecodeSetting.setHardDecodeEnabled(false);
        }
    }
}
