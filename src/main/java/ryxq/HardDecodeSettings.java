package ryxq;

/**
 * The hard-decode switch of the older tv living screen: the stored DecodeSetting choice.
 */
public class HardDecodeSettings {
    public static boolean isHardDecodeSwitchOn() {
        return DecodeSetting.isHardDecode();
    }

    public static void setHardDecodeSwitch(boolean on) {
        DecodeSetting.setHardDecode(on);
    }
}
