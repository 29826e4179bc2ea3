package common;

import ryxq.HardCodecSettings;

/**
 * The hard decoder (OMX) switch, as reported: 1 on, 0 off.
 */
public class OmxUtils {
    public static int getStatus() {
        return HardCodecSettings.isHardCodeEnabled() ? 1 : 0;
    }
}
