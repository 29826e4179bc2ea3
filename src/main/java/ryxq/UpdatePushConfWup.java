/*
 * Builds the mobileui updatePushConf request from the push settings list given at construction and
 * the current user's id. It supplies a new UpdatePushConfRsp as the response object.
 */
package ryxq;

import com.duowan.HUYA.PhonePushConf;
import com.duowan.HUYA.UpdatePushConfReq;
import com.duowan.HUYA.UpdatePushConfRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * GameLiveWupModule's UpdatePushConf call: mobileui/updatePushConf.
 */
public class UpdatePushConfWup extends GameLiveWup<UpdatePushConfRsp> {
    private final ArrayList<PhonePushConf> mConf;

    public UpdatePushConfWup(GameLiveWupModule module, ArrayList<PhonePushConf> conf) {
        super(module, "mobileui", "updatePushConf");
        mConf = conf;
    }

    @Override
    protected UpdatePushConfReq request(Map<String, Object> v) {
        UpdatePushConfReq r = new UpdatePushConfReq();
        r.tId = WupHelper.getUserId();
        // The field keeps the caller's list itself, not a copy, so changes made to that list
        // before request() runs appear in the request.
        r.vConfs = mConf;
        return r;
    }

    @Override
    protected UpdatePushConfRsp response() {
        return new UpdatePushConfRsp();
    }
}
