package ryxq;

import com.duowan.sdk.other.YYReportModule;

/**
 * Runs when a sign-in has not answered in time: reports it as a timeout.
 */
public class LoginTimeoutTask implements Runnable {
    private final YYReportModule mModule;

    public LoginTimeoutTask(YYReportModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        Logger.w("YYReportModule", "login timeout");
        mModule.reportLoginEx("timeout");
    }
}
