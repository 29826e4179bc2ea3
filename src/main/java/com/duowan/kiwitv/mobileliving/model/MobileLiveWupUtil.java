/*
 * Sends requests to the "mliveui" server as WUP packets and reports the outcome through a
 * WupCallback. A caller fills a request struct, usually with a UserId from buildUserId, and passes
 * an empty response struct. requestWithTimeout packs the request under the key "tReq", gives the
 * response struct, callback, request and function name to WupResponseCallback, and executes.
 * WupResult carries a failure as either a negative code or an exception.
 */
package com.duowan.kiwitv.mobileliving.model;

import com.duowan.MLIVE.UserId;
import com.duowan.biz.yy.YYProperties;
import com.duowan.jce.wup.UniPacket;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.taf.jce.JceStruct;

import ryxq.AppConfig;
import ryxq.AppUtil;
import ryxq.DeviceUtil;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.Preconditions;
import ryxq.StringUtil;
import ryxq.UserUtil;
import ryxq.WupPacketBuilder;
import ryxq.WupRequest;
import ryxq.WupResponseCallback;

/**
 * just call static method for wup request, but not something else
 */
public class MobileLiveWupUtil {

    private static final String TAG = "MobileLiveWupUtil";
    /**
     * Sentinel meaning no timeout is set, so the request keeps its own default.
     */
    public static final int NO_TIMEOUT = -1;

    /**
     * callback for wup request
     * @param <Req> request request bean
     * @param <Rsp> response bean
     */
    public static abstract class WupCallback<Req, Rsp> {
        public abstract void onSuccess(Req req, Rsp rsp);
        public abstract void onFailure(Req req, WupResult result);
    }

    public static class WupResult {
        private int mCode;
        private Exception mException;
        /**
         * Expects a negative code and wraps it in a WupCodeException, so -3 yields the message
         * "code: -3" and isError returns true.
         */
        public WupResult(int code) {
            Preconditions.check(code < 0);
            mCode = code;
            mException = new WupCodeException(String.format("code: %d", code));
        }

        /**
         * mCode stays 0 here, so isError is false for exception results and the failure shows only
         * through getException; a null e is replaced by a placeholder exception.
         */
        public WupResult(Exception e) {
            Preconditions.check(e != null);
            mException = e != null ?  e : new Exception("empty exception");
        }

        public boolean isError() {
            return mCode < 0;
        }

        public int getCode() {
            return mCode;
        }

        public Exception getException() {
            return mException;
        }
    }

    /**
     * exception of consistent code
     */
    public static class WupCodeException extends Exception {
        public WupCodeException(String detailMessage) {
            super(detailMessage);
        }
    }


    /**
     * build UserId bean
     */
    public static UserId buildUserId() {
        UserId userId = new UserId();
        // A logged-in user's uid comes from YYProperties, narrowed through intValue and then
        // widened to long; otherwise UserUtil supplies it.
        userId.setUid(LoginState.isLoggedIn() ? (long) YYProperties.uid.get().intValue() : UserUtil.getUid());
        userId.setGuid(DeviceUtil.getDeviceId(AppConfig.context));
        String appVersion = "0.0.0";

        // The version stays "0.0.0" when the lookup throws or returns an empty string, and the
        // finally block covers both cases.
        try {
            appVersion = AppUtil.getVersionName(AppConfig.context);
        } catch (Exception e) {
            Logger.debug(MobileLiveWupUtil.TAG, e);
        } finally {
            if (StringUtil.isEmpty(appVersion)) {
                appVersion = "0.0.0";
            }
        }
        // Builds the user agent as platform, version and channel joined by "&", so version 2.1.0
        // gives "adr&2.1.0&" followed by the channel.
        userId.setUa(String.format("adr&%s&%s", appVersion, AppConfig.channel));
        // A token is fetched only when logged in, and a null result is stored as an empty string.
        String token = LoginState.isLoggedIn() ? UAuth.getToken("YOUR_UAUTH_APP_ID") : "";
        if (token == null) {
            token = "";
        }
        userId.setToken(token);
        userId.setAnonymous(!LoginState.isLoggedIn());
        return userId;
    }

    public static <Req extends JceStruct, Rsp extends JceStruct> void request(String func, Req tReq, Rsp tRsp, WupCallback<Req, Rsp> callback) {
        requestWithTimeout(func, tReq, tRsp, callback, NO_TIMEOUT);
    }

    public static <Req extends JceStruct, Rsp extends JceStruct> void requestWithTimeout(String func, Req tReq, Rsp tRsp, WupCallback<Req, Rsp> callback, int timeout) {
        UniPacket packet = WupPacketBuilder.build("mliveui", func, new String[]{"tReq"}, new JceStruct[]{tReq}, null);
        // The request body is logged only in debug or test builds.
        if (AppConfig.isDebug || AppConfig.isTest) {
            Logger.info(TAG, "get: func = %s, req = {\n%s\n}", func, tReq.toString());
        }
        // The response struct, callback, request and function name all go to WupResponseCallback,
        // which handles the reply.
        WupRequest request = new WupRequest("http://wup.example", packet, new WupResponseCallback(tRsp, callback, tReq, func));
        if (timeout != NO_TIMEOUT) {
            request.setTimeout(timeout);
        }
        request.execute();
    }

}
