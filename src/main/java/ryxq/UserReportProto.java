package ryxq;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Unpack;

/**
 * The user report service's packets: the signed-in user came (report) or went (logout).
 */
public class UserReportProto {
    public static class UserReportReq implements Marshallable {
        public ProtoUtils userId = new ProtoUtils(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(userId);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            userId = new ProtoUtils(unpack.popUint32().toLong());
        }
    }

    public static class UserLogoutReq extends UserReportReq {
    }
}
