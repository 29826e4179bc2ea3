/*
 * Packets for the bean service: each marshalls its ProtoUtils fields in declared order and
 * unmarshalls them in that same order with ProxyProtocols.popUint. The request carries a uid, and
 * the response returns a result code, the uid and three amounts.
 */
package ryxq;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Unpack;

/**
 * The bean service's proxy-transmit packets: the user's beans, green diamonds and pollen.
 */
public class BeanProtocols {
    public static class UserBeanReq implements Marshallable {
        public ProtoUtils uid = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(uid);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            uid = ProxyProtocols.popUint(unpack);
        }
    }

    public static class UserBeanResp implements Marshallable {
        public ProtoUtils resCode = new ProtoUtils(0);
        public ProtoUtils uid = new ProtoUtils(0);
        public ProtoUtils bean = new ProtoUtils(0);
        public ProtoUtils greenDiamond = new ProtoUtils(0);
        public ProtoUtils pollen = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            // Field order is the wire order, so marshall and unmarshall must list the fields in
            // the same sequence; otherwise each later field would read another field's value.
            pack.push(resCode);
            pack.push(uid);
            pack.push(bean);
            pack.push(greenDiamond);
            pack.push(pollen);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            resCode = ProxyProtocols.popUint(unpack);
            uid = ProxyProtocols.popUint(unpack);
            bean = ProxyProtocols.popUint(unpack);
            greenDiamond = ProxyProtocols.popUint(unpack);
            pollen = ProxyProtocols.popUint(unpack);
        }
    }
}
