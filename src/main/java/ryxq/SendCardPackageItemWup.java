/*
 * Builds the request for the propsui/sendCardPackageItem call. The gift fields come from the
 * params held at construction, while the user id is read from WupHelper each time a request is
 * built. The GameLiveWup base takes this request and a fresh response object.
 */
package ryxq;

import com.duowan.HUYA.SendCardPackageItemReq;
import com.duowan.HUYA.SendCardPackageItemRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.Map;

/**
 * GameLiveWupModule's SendCardPackageItem call: propsui/sendCardPackageItem.
 */
public class SendCardPackageItemWup extends GameLiveWup<SendCardPackageItemRsp> {
    private final WupProtocol.SendCardPackageItemReq mParams;

    public SendCardPackageItemWup(GameLiveWupModule module, WupProtocol.SendCardPackageItemReq params) {
        super(module, "propsui", "sendCardPackageItem");
        mParams = params;
    }

    @Override
    protected SendCardPackageItemReq request(Map<String, Object> v) {
        SendCardPackageItemReq r = new SendCardPackageItemReq();
        // The sender's id is read at build time rather than taken from the params.
        r.userId = WupHelper.getUserId();
        r.sid = mParams.sid;
        r.subSid = mParams.subSid;
        r.presenterUid = mParams.presenterUid;
        r.itemType = mParams.itemType;
        r.itemCount = mParams.itemCount;
        r.senderNick = mParams.senderNick;
        r.presenterNick = mParams.presenterNick;
        return r;
    }

    @Override
    protected SendCardPackageItemRsp response() {
        // A new, empty response object on each call.
        return new SendCardPackageItemRsp();
    }
}
