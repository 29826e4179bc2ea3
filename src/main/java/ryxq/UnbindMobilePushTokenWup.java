/*
 * Builds the request for the mobileui unbindMobilePushToken call: a MobilePushTokenInfo with the
 * current user's uid and the token given at construction. The protected constructor lets a
 * subclass send the same request under another function name.
 */
package ryxq;

import com.duowan.HUYA.MobilePushTokenInfo;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's UnbindMobilePushToken call: mobileui/unbindMobilePushToken.
 */
public class UnbindMobilePushTokenWup extends GameLiveWup<JceStruct> {
    private final String mToken;

    public UnbindMobilePushTokenWup(GameLiveWupModule module, String token) {
        this(module, "unbindMobilePushToken", token);
    }

    /** A call of mobileui's func with this user's token info. */
    protected UnbindMobilePushTokenWup(GameLiveWupModule module, String func, String token) {
        super(module, "mobileui", func);
        mToken = token;
    }

    @Override
    protected MobilePushTokenInfo request(Map<String, Object> v) {
        MobilePushTokenInfo r = new MobilePushTokenInfo();
        // The uid is read each time the request is built, not when this object is created.
        r.lUid = WupHelper.getUserId().lUid;
        r.sToken = mToken;
        return r;
    }
}
