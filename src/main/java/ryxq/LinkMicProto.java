/*
 * Two Marshallable messages whose marshall and unmarshall handle the same fields in the same
 * order; numbers are read through ProxyProtocols.popUint into ProtoUtils values.
 */
package ryxq;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Unpack;

/**
 * The link-mic service's proxy-transmit notices, packed little-endian.
 */
public class LinkMicProto {
    /** A presenter joined the link-mic: who, in which channel, and the notice to show. */
    public static class PresenterInfoNotice implements Marshallable {
        public ProtoUtils uid = new ProtoUtils(0);
        public ProtoUtils sid = new ProtoUtils(0);
        public ProtoUtils subSid = new ProtoUtils(0);
        public String presenterName = "";
        public String notice = "";

        @Override
        public void marshall(Pack pack) {
            // This order, three numbers and then two strings, must match unmarshall exactly, or
            // every later field is read from the wrong bytes.
            pack.push(uid);
            pack.push(sid);
            pack.push(subSid);
            pack.push(presenterName);
            pack.push(notice);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Each field is replaced by what is read, in the order marshall writes it.
            uid = ProxyProtocols.popUint(unpack);
            sid = ProxyProtocols.popUint(unpack);
            subSid = ProxyProtocols.popUint(unpack);
            presenterName = unpack.popString();
            notice = unpack.popString();
        }
    }

    /** The link-mic ended. */
    public static class EndNotice implements Marshallable {
        /**
         * Stays 0 until a notice is unmarshalled.
         */
        public ProtoUtils resultCode = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(resultCode);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            resultCode = ProxyProtocols.popUint(unpack);
        }
    }
}
