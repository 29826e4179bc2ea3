package ryxq;

/**
 * Whether channels are joined with hard decoding (DecodeSetting).
 */
public class HardCodecSettings {
    public static boolean isHardCodeEnabled() {
        return DecodeSetting.isHardDecode();
    }
}
