/*
 * Builds the onlineui OnUserHeartBeat request: a UserHeartBeatReq with the current user's id, plus
 * the watched room, presenter, line type and bit rate put into the value map beside it. Every
 * value is fixed at construction except the struct's user id, which is read from WupHelper each
 * time request() runs.
 */
package ryxq;

import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's UserHeartBeat call: onlineui/OnUserHeartBeat.
 */
public class UserHeartBeatWup extends GameLiveWup<JceStruct> {
    private final long mUid;
    private final long mChannelId;
    private final long mSubChannelId;
    private final long mPresenterUid;
    private final int mLineType;
    private final int mBitRate;

    public UserHeartBeatWup(GameLiveWupModule module, long uid, long channelId, long subChannelId, long presenterUid, int lineType, int bitRate) {
        super(module, "onlineui", "OnUserHeartBeat");
        mUid = uid;
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mPresenterUid = presenterUid;
        mLineType = lineType;
        mBitRate = bitRate;
    }

    @Override
    protected UserHeartBeatReq request(Map<String, Object> v) {
        UserHeartBeatReq r = new UserHeartBeatReq();
        // The struct's id comes from WupHelper, while the lUid value below is the uid passed to
        // the constructor. The two are set separately and are not compared.
        r.tId = WupHelper.getUserId();
        // the room and line watched go as named values beside the struct
        v.put("lUid", mUid);
        v.put("lTid", mChannelId);
        v.put("lSid", mSubChannelId);
        v.put("lPid", mPresenterUid);
        // Line type and bit rate are autoboxed to Integer in the map, while the four ids above go
        // in as Long.
        v.put("iLineType", mLineType);
        v.put("iBitRate", mBitRate);
        return r;
    }
}
