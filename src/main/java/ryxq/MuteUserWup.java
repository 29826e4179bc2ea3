/*
 * Describes one liveui/muteUser call: the constructor stores the room, target user, nick, mute
 * type and reason, and request() builds the MuteUserReq from them when the base class asks for it.
 */
package ryxq;

import com.duowan.HUYA.MuteUserReq;
import com.duowan.HUYA.MuteUserRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's MuteUser call: liveui/muteUser.
 */
public class MuteUserWup extends GameLiveWup<MuteUserRsp> {
    private final long mRoomId;
    private final long mTargetUid;
    private final String mTargetNick;
    private final int mMuteType;
    private final String mReason;

    public MuteUserWup(GameLiveWupModule module, long roomId, long targetUid, String targetNick, int muteType, String reason) {
        // The service name "liveui" and the function name "muteUser" go to the base class.
        super(module, "liveui", "muteUser");
        mRoomId = roomId;
        mTargetUid = targetUid;
        mTargetNick = targetNick;
        mMuteType = muteType;
        mReason = reason;
    }

    @Override
    protected MuteUserReq request(Map<String, Object> v) {
        MuteUserReq r = new MuteUserReq();
        r.tId = WupHelper.getUserId();
        // The mute type is sent as the request's scope.
        r.iScope = mMuteType;
        r.lUid = mTargetUid;
        // The one room id fills both the top and the sub channel.
        r.lTopCid = mRoomId;
        r.lSubCid = mRoomId;
        // The nick and reason are not set on the request object; they go into the caller's map v
        // instead.
        v.put("sNick", mTargetNick);
        v.put("sReason", mReason);
        return r;
    }

    @Override
    protected MuteUserRsp response() {
        return new MuteUserRsp();
    }
}
