/*
 * Reports the outcomes of login attempts to PageViewReporter, with event ids split by Wi-Fi versus
 * other networks and by whether the user started the attempt. mLogging is set by StartLogin and
 * cleared by LoginFail or by any nonzero LoginResEvent, and it decides between the "self" and "not
 * self" ids. The yyLoginState handler schedules a 30-second LoginTimeoutReportTask when the state
 * becomes Logining and cancels it for any other state. That task runs on the Handler created in
 * onStart, so onStart must run before any state event arrives. onStart also reports whether any
 * login info is stored at startup.
 */
package com.duowan.biz.yy.module.other;

import android.os.Handler;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.yy.YYProperties;
import com.duowan.biz.yy.module.login.LoginCallback;
import com.duowan.biz.yy.module.login.LoginModule;
import com.yyproto.outlet.LoginEvent;

import java.util.concurrent.TimeUnit;

import ryxq.ContextHolder;
import ryxq.DependsOn;
import ryxq.LoginEvents;
import ryxq.LoginTimeoutReportTask;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.NetworkUtil;
import ryxq.PageViewReporter;
import ryxq.Response;

@DependsOn(value = {LoginModule.class})
public class YYReportModule extends ArkModule {

    private static final String TAG = "YYReportModule";

    private static final String EVENT_ID_ANONYMOUS_LOGIN_SELF_TYPE_WIFI = "anonymous_login_wifi";
    private static final String EVENT_ID_ANONYMOUS_LOGIN_SELF_TYPE_NOT_WIFI = "anonymous_login_not_wifi";
    private static final String EVENT_ID_LOGIN_SELF_TYPE_WIFI = "login_self_wifi";
    private static final String EVENT_ID_LOGIN_SELF_TYPE_NOT_WIFI = "login_self_not_wifi";
    private static final String EVENT_ID_LOGIN_NOT_SELF_TYPE = "login_not_self";
    private static final String EVENT_ID_LOGIN_TYPE = "login";
    private static final String EVENT_ID_LOGIN_WIFI = "login_wifi";
    private static final String EVENT_ID_LOGIN_NOT_WIFI = "login_not_wifi";
    private static final String EVENT_ID_LOGIN_EX = "login_ex";
    private static final String EVENT_ID_LOGIN_UNIFY_WIFI = "login_unify_wifi";
    private static final String EVENT_ID_LOGIN_UNIFY_SELF_WIFI = "login_unify_self_wifi";
    private static final String EVENT_ID_LOGIN_UNIFY_NOT_WIFI = "login_unify_not_wifi";
    private static final String EVENT_ID_LOGIN_UNIFY_SELF_NOT_WIFI = "login_unify_self_not_wifi";
    private static final String EVENT_ID_LOGIN = "login_succeed";
    private static final String EVENT_ID_LOGIN_FAIL = "login_fail";

    // True from a user-started login until its result or failure arrives; read by onLoginResEvent
    // and reportLoginEx.
    private boolean mLogging = false;

    // Created in onStart with the no-argument constructor, so it posts to the Looper of the thread
    // that runs onStart.
    private Handler mHandler;
    // The pending timeout task, kept so it can be removed; null when none is scheduled.
    private Runnable mLoginTimeoutReport;

    @MethodEventHandler(value = "yyLoginState")
    public void onLoginState(Response<YYProperties.LoginState> response) {
        // Any state other than Logining, including success or failure, cancels the pending timeout
        // report.
        if (response.data == YYProperties.LoginState.Logining) {
            startTimeoutReportTask();
        } else {
            cancelTimeoutReportTask();
        }
    }

    @Override
    public void onStart() {
        mHandler = new Handler();
        super.onStart();
        // Reports "noLogin" only when both the current and the last login info are empty;
        // otherwise it reports "Login".
        PageViewReporter.report("Status/LoginUsers", YYProperties.loginInfo.isEmpty()
                                                            && YYProperties.lastLoginInfo.isEmpty() ? "noLogin" : "Login");
    }

    @MethodEventHandler
    public void onStartLogin(LoginEvents.StartLogin event) {
        Logger.info(TAG, "onStartLogin, %s", event.info.account);
        mLogging = true;
    }

    @MethodEventHandler
    public void onLoginFail(LoginCallback.LoginFail event) {
        Logger.info(TAG, "onLoginFail, reason: %s", event.reason.toString());
        mLogging = false;
    }

    // Codes 1100008 and 1100006 carry the udb result as well, so (1100006, 5) gives "1100006|5",
    // while any other code, such as 200, gives just "200".
    public String getReportTypeByResultCode(int resultCode, int udbRes) {
        String reportType;
        switch (resultCode) {
        case 1100008:
        case 1100006://报告类型：resultCode|udbRes
            reportType = resultCode + "|" + udbRes;
            break;
        default://一般情况生成的报告类型
            reportType = String.valueOf(resultCode);
            break;
        }
        return reportType;
    }

    @MethodEventHandler
    public void onAnonymLoginResEvent(LoginEvent.AnonymLoginResEvent event) {
        // A rescode of 0 produces no report at all.
        if (event.rescode != 0) {
            // With udbRes fixed at 0, code 1100008 is reported as "1100008|0".
            String reportType = getReportTypeByResultCode(event.rescode, 0);//未传udbRes值，默认为0
            if (NetworkUtil.isWifi(ContextHolder.context)) {
                Logger.info(TAG, "anonymous login wifi, type: %s", reportType);
                PageViewReporter.report(EVENT_ID_ANONYMOUS_LOGIN_SELF_TYPE_WIFI, reportType);
            } else {
                Logger.info(TAG, "anonymous login not wifi, type: %s", reportType);
                PageViewReporter.report(EVENT_ID_ANONYMOUS_LOGIN_SELF_TYPE_NOT_WIFI, reportType);
            }
        }
    }

    @MethodEventHandler
    public void onLoginResEvent(LoginEvent.LoginResEvent event) {
        if (event.rescode != 0) {
            String reportType = getReportTypeByResultCode(event.rescode, event.udbRes);
            // A nonzero result with no user-started login pending is counted under the "not self"
            // id.
            if (mLogging) {
                if (NetworkUtil.isWifi(ContextHolder.context)) {
                    Logger.info(TAG, "login self wifi, type: %s", reportType);
                    PageViewReporter.report(EVENT_ID_LOGIN_SELF_TYPE_WIFI, reportType);
                } else {
                    Logger.info(TAG, "login self not wifi, type: %s", reportType);
                    PageViewReporter.report(EVENT_ID_LOGIN_SELF_TYPE_NOT_WIFI, reportType);
                }
            } else {
                Logger.warn(TAG, "not self trigger login res event");
                PageViewReporter.report(EVENT_ID_LOGIN_NOT_SELF_TYPE, reportType);
            }

            // A single result event produces several reports: self or not self, the general login
            // id, the Wi-Fi split, the login_ex group and finally success or failure.
            PageViewReporter.report(EVENT_ID_LOGIN_TYPE, reportType);

            if (NetworkUtil.isWifi(ContextHolder.context)) {
                PageViewReporter.report(EVENT_ID_LOGIN_WIFI, reportType);
            } else {
                PageViewReporter.report(EVENT_ID_LOGIN_NOT_WIFI, reportType);
            }

            // This runs before mLogging is reset below, so the "self" unify ids in reportLoginEx
            // still reflect the current attempt.
            reportLoginEx(reportType);

            // 200 counts as success; any other nonzero code is reported as failure, for example
            // "failed, resultCode=1100006|3".
            if (event.rescode == 200) {
                PageViewReporter.report(EVENT_ID_LOGIN);
                PageViewReporter.report("Status/Login/Huya", "success");
            } else {
                reportType = String.format("failed, resultCode=%s", reportType);
                PageViewReporter.report(EVENT_ID_LOGIN_FAIL, reportType);
                PageViewReporter.report("Status/Login/Huya", reportType);
            }
            // Cleared so that later result events not started by the user fall into the "not self"
            // ids.
            mLogging = false;
        }
    }

    private void startTimeoutReportTask() {
        // Cancelling first keeps at most one timeout report pending when Logining is reported
        // twice.
        cancelTimeoutReportTask();
        mLoginTimeoutReport = new LoginTimeoutReportTask(this);
        // The task fires 30000 ms after login starts unless a state change cancels it first.
        mHandler.postDelayed(mLoginTimeoutReport, TimeUnit.SECONDS.toMillis(30));
    }

    private void cancelTimeoutReportTask() {
        if (mLoginTimeoutReport != null) {
            mHandler.removeCallbacks(mLoginTimeoutReport);
            mLoginTimeoutReport = null;
        }
    }

    // Always reports login_ex, then the Wi-Fi or non-Wi-Fi unify id, and adds the matching "self"
    // unify id only while mLogging is true.
    public final void reportLoginEx(String reportType) {
        PageViewReporter.report(EVENT_ID_LOGIN_EX, reportType);

        if (NetworkUtil.isWifi(ContextHolder.context)) {
            PageViewReporter.report(EVENT_ID_LOGIN_UNIFY_WIFI, reportType);
            if (mLogging) {
                PageViewReporter.report(EVENT_ID_LOGIN_UNIFY_SELF_WIFI, reportType);
            }
        } else {
            PageViewReporter.report(EVENT_ID_LOGIN_UNIFY_NOT_WIFI, reportType);
            if (mLogging) {
                PageViewReporter.report(EVENT_ID_LOGIN_UNIFY_SELF_NOT_WIFI, reportType);
            }
        }
    }

}
