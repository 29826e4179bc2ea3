package common;

import com.duowan.sdk.login.LoginModule;

/**
 * LoginModule's start work: signs in again with the saved sign-in, if any.
 */
public class LoginStartTask implements Runnable {
    private final LoginModule mModule;

    public LoginStartTask(LoginModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        mModule.autoLoginIfNeed();
    }
}
