package ryxq;

import com.duowan.HUYA.MobilePushTokenInfo;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's SetMobilePushTokenInfo call: mobileui/setMobilePushTokenInfo.
 */
public class SetMobilePushTokenInfoWup extends GameLiveWup<JceStruct> {
    private final String mToken;

    public SetMobilePushTokenInfoWup(GameLiveWupModule module, String token) {
        super(module, "mobileui", "setMobilePushTokenInfo");
        mToken = token;
    }

    @Override
    protected MobilePushTokenInfo request(Map<String, Object> v) {
        MobilePushTokenInfo r = new MobilePushTokenInfo();
        r.lUid = WupHelper.getUserId().lUid;
        r.sToken = mToken;
        r.sVersion = WupHelper.getLocalVersion();
        return r;
    }
}
