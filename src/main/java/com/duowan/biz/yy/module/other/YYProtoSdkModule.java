/*
 * Owns the lifecycle of the protocol manager and carries traffic in both directions. onStart
 * initialises IProtoMgr with the stored token and a storage path, then registers this module as
 * the login watcher; onStop undoes these steps in reverse order. Other modules send requests as
 * SendRequest events, and these go through sendRequest. Every ProtoEvent this watcher receives is
 * re-posted on EventBus, which is how reply handlers such as onETLoginUserinfo get their data.
 * mIsForeGround keeps the last state sent, so an AppStatusReq goes out only when that state
 * changes.
 */
package com.duowan.biz.yy.module.other;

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

import ryxq.ContextHolder;
import ryxq.EventBus;
import ryxq.FileConstants;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.ModuleEvents;
import ryxq.SpUtil;

public class YYProtoSdkModule extends ArkModule implements IWatcher {
    
    /**
     * Starts as true, so the first ForegroundChanged event sends a request only if the app is then
     * found to be in the background.
     */
    private boolean mIsForeGround = true;

    @MethodEventHandler
    public void onLoginRequest(ModuleEvents.SendRequest request) {
        sendRequest(request.request);
    }

    @MethodEventHandler
    public void noticeForeGround(ModuleEvents.ForegroundChanged foregroundChanged){
        // Reads the current state from the SDK rather than from the event, so repeated notices
        // with no real change send nothing.
        boolean isForeGround = YYSdkService.isForeGround(ContextHolder.context);
        if (mIsForeGround != isForeGround) {
            mIsForeGround = isForeGround;
            sendRequest(new LoginRequest.AppStatusReq(isForeGround));
        }
    }

    @Override
    public void onEvent(ProtoEvent event) {
        EventBus.post(event);
    }
    
    @Override
    public void onStart() {
        // The init call has to come before login() is used, because login() fetches the login
        // object from the initialised IProtoMgr instance.
        initIProtoMgr(SpUtil.getString(ContextHolder.context, "YY_TOKEN").getBytes(),
                Environment.getExternalStorageDirectory().getAbsolutePath() + FileConstants.PROTO_DIR);
        login().watch(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Revokes the watcher before deInit, the reverse of the order in onStart.
        login().revoke(this);
        IProtoMgr.instance().deInit();
    }

    private void initIProtoMgr(byte[] token, String path) {
        try {
            final int PURGE_CLIENT = 1;
            IProtoMgr.instance().init(ContextHolder.context, token, token, PURGE_CLIENT, path.getBytes());
        } catch (Throwable e) {
            Logger.error(this, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }

    private void sendRequest(ProtoReq request) {
        try {
            login().sendRequest(request);
        } catch (UnsatisfiedLinkError e) {
            Logger.error(this, "native method miss: %s", request.getClass().getSimpleName());
        }
    }

    private ILogin login() {
        return IProtoMgr.instance().getLogin();
    }

}
