/*
 * Builds the huyauserui/getSubscribeToUserList request for everyone the signed-in user subscribes
 * to. Unlike the status call it names no target, only the user id and the subscriber relation.
 * response gives a fresh answer object for the base to fill.
 */
package ryxq;

import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's SubscribeToAllList call: huyauserui/getSubscribeToUserList.
 */
public class SubscribeToAllListWup extends GameLiveWup<SubscribeToUserListRsp> {
    public SubscribeToAllListWup(GameLiveWupModule module) {
        super(module, "huyauserui", "getSubscribeToUserList");
    }

    @Override
    protected SubscribeToListReq request(Map<String, Object> v) {
        SubscribeToListReq r = new SubscribeToListReq();
        r.tId = WupHelper.getUserId();
        // Derived from the uid already placed in tId, so this must come after that assignment.
        r.tFrom = subscriber(r.tId.lUid);
        return r;
    }

    @Override
    protected SubscribeToUserListRsp response() {
        return new SubscribeToUserListRsp();
    }
}
