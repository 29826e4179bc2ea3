/*
 * Sends one user event through the onlineui OnUserEvent call. The constructor keeps the event
 * type, user, channel, sub-channel, presenter, game, source and extra text. request() then writes
 * these into the call's value map under the protocol's key names instead of filling a request
 * struct.
 */
package ryxq;

import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's UserEvent call: onlineui/OnUserEvent.
 */
public class UserEventWup extends GameLiveWup<JceStruct> {
    private final int mEventType;
    private final long mUid;
    private final long mChannelId;
    private final long mSubChannelId;
    private final long mPresenterUid;
    private final int mGameId;
    private final String mSource;
    private final String mExtra;

    public UserEventWup(GameLiveWupModule module, int eventType, long uid, long channelId, long subChannelId, long presenterUid, int gameId, String source, String extra) {
        super(module, "onlineui", "OnUserEvent");
        mEventType = eventType;
        mUid = uid;
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mPresenterUid = presenterUid;
        mGameId = gameId;
        mSource = source;
        mExtra = extra;
    }

    @Override
    protected JceStruct request(Map<String, Object> v) {
        // Autoboxing turns the int values into Integer and the ids into Long in the map. A null
        // source or extra is put as null.
        v.put("iEventType", mEventType);
        v.put("lUid", mUid);
        // The channel id goes under lTid, the sub-channel id under lSid and the presenter uid
        // under lPid.
        v.put("lTid", mChannelId);
        v.put("lSid", mSubChannelId);
        v.put("lPid", mPresenterUid);
        v.put("iGameId", mGameId);
        v.put("sSource", mSource);
        v.put("sExtra", mExtra);
        // All data travel only through the map v. The method returns no struct.
        return null;
    }
}
