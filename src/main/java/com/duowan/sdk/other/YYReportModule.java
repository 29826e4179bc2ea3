/*
 * Turns login results into report events sent through Report, split by whether the login was
 * started by a StartLoginEvent seen here and by whether the device is on Wi-Fi. mLogging is set by
 * onStartLogin and cleared on LoginFail or after a non-zero login result has been reported. Login
 * state changes start or cancel a 30-second timeout task on mHandler, so onStart must create the
 * handler before any Logining state event arrives.
 */
package com.duowan.sdk.other;

import android.os.Handler;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginCallback;
import com.duowan.sdk.login.LoginModule;
import com.duowan.sdk.report.Report;
import com.yyproto.outlet.LoginEvent;

import java.util.concurrent.TimeUnit;

import ryxq.AppContextHolder;
import ryxq.LoginEvents;
import ryxq.LoginTimeoutTask;
import ryxq.Logger;
import ryxq.ModuleBinding;
import ryxq.NetworkUtils;
import ryxq.Subscribe;
import ryxq.ValueEvent;

@ModuleBinding(value = LoginModule.class)
public class YYReportModule extends ArkModule {
    private static final String TAG = "YYReportModule";

    /**
     * Created in onStart on the calling thread's Looper; the timeout start and cancel methods post
     * to and remove from it.
     */
    private Handler mHandler;
    /**
     * Pending timeout task, or null when none is scheduled; at most one is posted at a time.
     */
    private Runnable mLoginTimeoutReport;

    //是否由本业务主动登录
    private boolean mLogging = false;

    @Subscribe(value = "yyLoginState")
    public void onLoginState(ValueEvent<YY.LoginState> event) {
        if (event.value == YY.LoginState.Logining) {
            startTimeoutReportTask();
        } else {
            cancelTimeoutReportTask();
        }
    }

    @Override
    public void onStart() {
        mHandler = new Handler();
        super.onStart();

        // Reports noLogin only when both the stored uid and the account are still at their
        // defaults; either one set counts as Login.
        String loginEventType = (YY.loginUid.isDefault() && YY.loginAccount.isDefault()) ? "noLogin": "Login";
        Report.reportEventWithType("Status/LoginUsers", loginEventType);
    }

    @Subscribe
    public void onStartLogin(LoginEvents.StartLoginEvent event) {
        Logger.i(TAG, "onStartLogin, %s", event.loginInfo.account);
        mLogging = true;
    }

    @Subscribe
    public void onLoginFail(LoginCallback.LoginFail fail) {
        Logger.i(TAG, "onLoginFail, reason: %s", fail.reason.toString());
        mLogging = false;
    }

    /**
     * Two result codes are qualified with the UDB code and the rest are used alone: resultCode
     * 1100006 with udbResCode 3 gives "1100006|3", while resultCode 7 gives "7".
     */
    public String getReportTypeByResultCode(int resultCode, int udbResCode) {
        String resultCodeType;// 因为有部分结果值需要根据UBD的结果确定，有部分不需要，统一取值到resultCodeType变量方便公共调用
        switch (resultCode) {// 有部分结果值需要根据UBD的结果确定
            case 1100006:
            case 1100008:
                resultCodeType = resultCode + "|" + udbResCode;
                break;
            default:
                resultCodeType = String.valueOf(resultCode);
                break;
        }
        return resultCodeType;
    }

    @Subscribe
    public void onAnonymLoginResEvent(LoginEvent.AnonymLoginResEvent event) {
        // Anonymous logins pass 0 as the UDB code, so 1100006 reports as "1100006|0".
        if (0 != event.rescode) {// 错误的才上报
            String resultCodeType = getReportTypeByResultCode(event.rescode, 0);
            if (NetworkUtils.isWifi(AppContextHolder.context)) {
                Logger.i(TAG, "anonymous login wifi, type: %s", resultCodeType);
                Report.reportEventWithType("anonymous_login_wifi", resultCodeType);
            } else {
                Logger.i(TAG, "anonymous login not wifi, type: %s", resultCodeType);
                Report.reportEventWithType("anonymous_login_not_wifi", resultCodeType);
            }
        }
    }

    @Subscribe
    public void onLoginResEvent(LoginEvent.LoginResEvent event) {
        // A result code of 0 is not reported and leaves mLogging unchanged.
        if (0 == event.rescode) {
            return;
        }

        String resultType = getReportTypeByResultCode(event.rescode, event.udbRes);

        // Self-started logins are split by network; logins not started here get one login_not_self
        // event.
        if (mLogging) {
            if (NetworkUtils.isWifi(AppContextHolder.context)) {
                Logger.i(TAG, "login self wifi, type: %s", resultType);
                Report.reportEventWithType("login_self_wifi", resultType);
            } else {
                Logger.i(TAG, "login self not wifi, type: %s", resultType);
                Report.reportEventWithType("login_self_not_wifi", resultType);
            }
        } else {
            Logger.w(TAG, "not self trigger login res event");

            Report.reportEventWithType("login_not_self", resultType);
        }

        // From here on every event is sent for each non-zero result, self-started or not.
        Report.reportEventWithType("login", resultType);

        if (NetworkUtils.isWifi(AppContextHolder.context)) {
            Report.reportEventWithType("login_wifi", resultType);
        } else {
            Report.reportEventWithType("login_not_wifi", resultType);
        }

        // Runs while mLogging still holds its value, since reportLoginEx reads it before the reset
        // below.
        reportLoginEx(resultType);

        // Code 200 is counted as success even though it also went through every per-result event
        // above.
        if (event.rescode == 200) {
            Report.reportEvent("login_succeed");
            Report.reportEventWithType("Status/Login/Huya", "success");
        } else {
            String failReport = String.format("failed, resultCode=%s", resultType);

            Report.reportEventWithType("login_fail", failReport);
            Report.reportEventWithType("Status/Login/Huya", failReport);
        }

        // Cleared after any non-zero result, so the next result counts as self-started only after
        // another StartLoginEvent.
        mLogging = false;
    }

    private void startTimeoutReportTask() {
        // Cancelling first keeps a single timeout pending when Logining is reported twice in a
        // row.
        cancelTimeoutReportTask();
        mLoginTimeoutReport = new LoginTimeoutTask(this);
        mHandler.postDelayed(mLoginTimeoutReport, TimeUnit.SECONDS.toMillis(30));
    }

    private void cancelTimeoutReportTask() {
        if (mLoginTimeoutReport != null) {
            mHandler.removeCallbacks(mLoginTimeoutReport);
            mLoginTimeoutReport = null;
        }
    }

    public final void reportLoginEx(String resultType) {
        // Always reports login_ex, then one event for the network type, plus its self variant when
        // mLogging is true.
        Report.reportEventWithType("login_ex", resultType);

        if (NetworkUtils.isWifi(AppContextHolder.context)) {
            Report.reportEventWithType("login_unify_wifi", resultType);

            if (mLogging) {
                Report.reportEventWithType("login_unify_self_wifi", resultType);
            }
        } else {
            Report.reportEventWithType("login_unify_not_wifi", resultType);

            if (mLogging) {
                Report.reportEventWithType("login_unify_self_not_wifi", resultType);
            }
        }
    }

}
