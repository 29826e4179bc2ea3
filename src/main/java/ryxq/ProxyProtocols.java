package ryxq;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Unpack;

/**
 * The present service's proxy-transmit packets, packed little-endian (unsigned ints,
 * length-prefixed texts).
 */
public class ProxyProtocols {
    static ProtoUtils popUint(Unpack unpack) {
        return new ProtoUtils(unpack.popUint32().toLong());
    }

    /** Asks for the present of the current card state. */
    public static class PresentReq implements Marshallable {
        public ProtoUtils cardState = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(cardState);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            cardState = popUint(unpack);
        }
    }

    /** The present: resCode 2 carries it as JSON; 1 with a plugin result is a plugin failure. */
    public static class PresentResp implements Marshallable {
        public ProtoUtils resCode = new ProtoUtils(0);
        public ProtoUtils pluginResult = new ProtoUtils(0);
        public String jsonData;

        @Override
        public void marshall(Pack pack) {
            pack.push(resCode);
            pack.push(pluginResult);
            pack.push(jsonData);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            resCode = popUint(unpack);
            pluginResult = popUint(unpack);
            jsonData = unpack.popString();
        }
    }

    /** Asks how many presents the user may still get in a presenter's channel. */
    public static class UserPresentCountReq implements Marshallable {
        public ProtoUtils presenterUid = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(presenterUid);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            presenterUid = popUint(unpack);
        }
    }

    public static class UserPresentCountResp implements Marshallable {
        public ProtoUtils resCode = new ProtoUtils(0);
        public ProtoUtils maxTimes = new ProtoUtils(0);
        public ProtoUtils usedTimes = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(resCode);
            pack.push(maxTimes);
            pack.push(usedTimes);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            resCode = popUint(unpack);
            maxTimes = popUint(unpack);
            usedTimes = popUint(unpack);
        }
    }

    /** A request that carries the signed-in uid (4 bytes), set by ProxyTransmitModule.sendProto. */
    public abstract static class ProtoRequestWithSession implements Marshallable {
        public byte[] uid = new byte[0];

        @Override
        public void marshall(Pack pack) {
            pack.push(uid);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            uid = unpack.popBytes();
        }
    }

    /** As ProtoRequestWithSession, for requests whose uid follows their own fields. */
    public abstract static class ProtoRequestWithSessionAlt implements Marshallable {
        public byte[] uid = new byte[0];
    }
}
