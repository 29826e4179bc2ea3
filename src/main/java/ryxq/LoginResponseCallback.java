package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.biz.game.module.ownserver.SessionModule;

/**
 * The own server's answer to a sign-in: its session id becomes the current session.
 */
public class LoginResponseCallback extends HttpApi.Callback<SessionModule.SessionResult> {
    private final SessionModule mModule;

    public LoginResponseCallback(SessionModule module) {
        super(SessionModule.SessionResult.class);
        mModule = module;
    }

    @Override
    public void onResponse(SessionModule.SessionResult response) {
        KLog.info(mModule, "session: %s", response);
        Store.session.set(response.session_id);
    }

    @Override
    public void onError(int statusCode, Exception error) {
        Store.session.clear();
    }
}
