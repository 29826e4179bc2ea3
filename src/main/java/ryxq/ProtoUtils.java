package ryxq;

import com.duowan.ark.util.pack.Uint32;

/**
 * An unsigned 32-bit field of the older proxy-transmit packets.
 */
public class ProtoUtils extends Uint32 {
    public ProtoUtils(long value) {
        super(value);
    }

    public int intValue() {
        return toInt();
    }

    public int getValue() {
        return toInt();
    }
}
