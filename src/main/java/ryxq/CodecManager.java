package ryxq;

/**
 * Whether the device can decode in hardware (DecodeSetting's check).
 */
public class CodecManager {
    private static final CodecManager sInstance = new CodecManager();

    public static CodecManager getInstance() {
        return sInstance;
    }

    public boolean isAvailable() {
        return DecodeSetting.isHardDecodeSupported();
    }
}
