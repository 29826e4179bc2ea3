/*
 * Owns the lifetime of the IProtoMgr proto stack: onStart initialises it with a token read from
 * stored preferences and registers this module as a watcher on its login service, and onStop
 * unregisters and tears it down. While it runs, every ProtoEvent delivered to onEvent is reposted
 * through ActivityTracker. Login requests and foreground changes arriving as subscribed events are
 * sent through the same login service.
 */
package com.duowan.sdk.other;

import android.os.Environment;
import android.util.Log;

import com.duowan.ark.module.ArkModule;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.base.ProtoReq;
import com.yyproto.base.YYSdkService;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginRequest;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.LogConfig;
import ryxq.Logger;
import ryxq.SdkEvents;
import ryxq.SpUtils;
import ryxq.Subscribe;

public class YYProtoSdkModule extends ArkModule implements IWatcher {
    /**
     * Starts true, so the first ForegroundEvent sends an AppStatusReq only if the app is then
     * found in the background.
     */
    private boolean mIsForeGround = true;

    @Subscribe
    public void onLoginRequest(SdkEvents.LoginRequestEvent event) {
        sendRequest(event.request);
    }

    @Subscribe
    public void noticeForeGround(SdkEvents.ForegroundEvent event) {
        boolean forGround = YYSdkService.isForeGround(AppContextHolder.context);

        // Only a change of state is sent; repeated events with the same state produce no request.
        if (mIsForeGround != forGround) {
            mIsForeGround = forGround;
            sendRequest(new LoginRequest.AppStatusReq(mIsForeGround));
        }
    }

    @Override
    public void onEvent(ProtoEvent event) {
        ActivityTracker.post(event);
    }

    @Override
    public void onStart() {
        // The stored YY_TOKEN string is turned into bytes and passed twice to init below.
        byte[] token = SpUtils.getString(AppContextHolder.context, "YY_TOKEN").getBytes();
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + LogConfig.LOG_PATH_SUFFIX;
        initIProtoMgr(token, logPath);
        // The watcher is registered after init; onStop revokes it before deInit, the reverse
        // order.
        login().watch(this);

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        login().revoke(this);

        Logger.d(this, "IProtoMgr deInit");

        IProtoMgr.instance().deInit();
    }

    private void initIProtoMgr(byte[] token, String logPath) {
        try {
            Logger.d(this, "IProtoMgr init, logPath:", logPath);
            IProtoMgr.instance().init(
                    AppContextHolder.context,
                    token,
                    token,
                    1,
                    logPath.getBytes());
        } catch (Throwable e) {
            // An init failure is only logged, so onStart still goes on to watch the login service.
            Logger.e(this, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }

    private void sendRequest(ProtoReq req) {
        try {
            login().sendRequest(req);
        } catch (UnsatisfiedLinkError e) {
            Logger.e(this, "native method miss: %s", req.getClass().getSimpleName());
        }
    }

    private ILogin login() {
        return IProtoMgr.instance().getLogin();
    }
}
