package ryxq;

import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Unpack;

/**
 * A packet of the proxy-transmit (service channel) protocol: every Marshallable is one.
 */
public interface ProtoMessage {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
