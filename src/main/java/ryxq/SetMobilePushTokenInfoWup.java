/*
 * Reuses the unbind call's request building under the method name setMobilePushTokenInfo and adds
 * the local app version to the token info.
 */
package ryxq;

import com.duowan.HUYA.MobilePushTokenInfo;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's SetMobilePushTokenInfo call: mobileui/setMobilePushTokenInfo, the unbind
 * call's token info with this app's version.
 */
public class SetMobilePushTokenInfoWup extends UnbindMobilePushTokenWup {
    public SetMobilePushTokenInfoWup(GameLiveWupModule module, String token) {
        super(module, "setMobilePushTokenInfo", token);
    }

    @Override
    protected MobilePushTokenInfo request(Map<String, Object> v) {
        // The parent fills the token info first; only sVersion is set here.
        MobilePushTokenInfo r = super.request(v);
        r.sVersion = WupHelper.getLocalVersion();
        return r;
    }
}
