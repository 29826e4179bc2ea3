package ryxq;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.Subscriber;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupUrl;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One call of GameLiveWupModule: its request struct (under "tReq") and named values go to the
 * servant's function over WUP (WupUrl, so the "wup.url" setting); a good answer's "tRsp" struct
 * goes to the WupRegistry listeners and out on the event bus, a failure is logged.
 */
public abstract class GameLiveWup<Rsp extends JceStruct> {
    private static final String TAG = "GameLiveWup";
    protected final GameLiveWupModule mModule;
    private final String mServant;
    private final String mFunc;

    protected GameLiveWup(GameLiveWupModule module, String servant, String func) {
        mModule = module;
        mServant = servant;
        mFunc = func;
    }

    /** The request struct, or null when the call sends only named values (put into values). */
    protected abstract JceStruct request(Map<String, Object> values);

    /** An empty response struct to read the answer into, or null when the answer has none. */
    protected Rsp response() {
        return null;
    }

    public void execute() {
        Map<String, Object> values = new HashMap<String, Object>();
        final JceStruct req = request(values);
        UniPacket packet = req == null
                ? WupPacketBuilder.build(mServant, mFunc, new String[0], new JceStruct[0], values)
                : WupPacketBuilder.build(mServant, mFunc, new String[]{"tReq"}, new JceStruct[]{req}, values);
        new WupRequest(WupUrl.getInstance().getUrl(), packet, new WupResponseCallback(null, null, req, mFunc) {
            @Override
            public void onResponse(UniPacket answer) {
                int code = answer.get("", 0, 0);
                if (code < 0) {
                    Logger.error(TAG, "%s/%s answered code %d", mServant, mFunc, code);
                    return;
                }
                Rsp rsp = response();
                if (rsp != null) {
                    rsp = answer.getByClass("tRsp", rsp);
                }
                WupRegistry.dispatch(mFunc, req, rsp);
                if (rsp != null) {
                    ActivityTracker.post(rsp);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.error(TAG, "%s/%s failed: %s", mServant, mFunc, e);
            }
        }).execute();
    }

    protected static Subscriber subscriber(long uid) {
        Subscriber s = new Subscriber();
        s.sKey = String.valueOf(uid);
        return s;
    }

    protected static Activity activity(long uid) {
        Activity a = new Activity();
        a.sKey = String.valueOf(uid);
        return a;
    }
}
