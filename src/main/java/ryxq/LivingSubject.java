package ryxq;

import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.taf.jce.JceStruct;

/**
 * The tv living screen's state (created, started, joined, paused) and, while created, the
 * living-info answers handed to it as GameProtocol.LivingInfoResult.
 */
public class LivingSubject implements WupRegistry.Listener {
    private static final String TAG = "LivingSubject";
    private static final String FUNC_LIVING_INFO = "getLivingInfo";

    public enum State {
        Idle, Created, Started, Joined, Paused, Destroyed
    }

    private volatile State mState = State.Idle;

    public void create() {
        WupRegistry.addListener(this);
        mState = State.Created;
    }

    public void start() {
        mState = State.Started;
    }

    public void joined() {
        mState = State.Joined;
    }

    public void pause() {
        mState = State.Paused;
    }

    /** Back to started: the channel is to be asked for and joined again. */
    public void reset() {
        if (State.Destroyed != mState) {
            mState = State.Started;
        }
    }

    public void destroy() {
        WupRegistry.removeListener(this);
        mState = State.Destroyed;
    }

    @Override
    public void onResponse(String func, JceStruct req, JceStruct rsp) {
        if (FUNC_LIVING_INFO.equals(func) && State.Destroyed != mState) {
            Logger.info(TAG, "living info answered, state:" + mState);
            GetLivingInfoRsp living = rsp instanceof GetLivingInfoRsp ? (GetLivingInfoRsp) rsp : null;
            ActivityTracker.post(new GameProtocol.LivingInfoResult(null != living, living));
        }
    }
}
