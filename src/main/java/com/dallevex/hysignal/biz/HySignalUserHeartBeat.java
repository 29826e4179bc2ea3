/*
 * Sends a user heartbeat over the signal channel once a minute while the app has network and is in
 * the foreground. init starts an EasyTimer whose task checks shouldSendUserHeartBeat and then
 * calls requestHeartBeat. requestHeartBeat encodes a UserHeartBeatReq into a WUP packet and
 * enqueues it through HySignalClient. The static mLastHeartElapseTime carries timing from one
 * request into the next request's body.
 */
package com.dallevex.hysignal.biz;

import android.os.SystemClock;

import com.duowan.EasyTimer;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.AppCommon;
import com.duowan.biz.wup.WupHelper;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.Request;

import java.util.HashMap;
import java.util.Map;

public final class HySignalUserHeartBeat {
    /**
     * Timer period in milliseconds: 60 * 1000 = 60000, so one tick per minute.
     */
    private static final int DURATION = 60 * 1000;
    /**
     * Set only after the timer starts; later init calls return early, and requestHeartBeat does
     * nothing while this is false.
     */
    private static boolean mInited;
    private static volatile long mLastHeartElapseTime;
    private static final String TAG = "HySignalUserHeartBeat";

    private HySignalUserHeartBeat() {

    }

    public static void init() {
        if (mInited) {
            return;
        }
        EasyTimer easyTimer = new EasyTimer();
        easyTimer.setDuration(DURATION);
        easyTimer.setRunnable(mHearBeatTask);
        easyTimer.start();

        mInited = true;
    }

    private static boolean shouldSendUserHeartBeat() {
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext) && BaseApp.isForeGround()) {
            return true;
        }
        return false;
    }

    private static byte[] getBody() {
        UserHeartBeatReq userHeartBeatReq = new UserHeartBeatReq();
        UserId userId = WupHelper.getUserId();
        userHeartBeatReq.setTId(userId);
        // Reads the value left by the previous cycle, because requestHeartBeat builds the body
        // before overwriting the field; the long is narrowed to int.
        userHeartBeatReq.setILastHeartElapseTime((int) mLastHeartElapseTime);

        Map<String ,Object> headers = new HashMap<>();
        AppCommon.putCommonHeaders(headers, false);
        headers.put("tReq", userHeartBeatReq);

        UniPacket packet = WupUtil.create("onlineui", "OnUserHeartBeat", headers);
        return packet.encode();
    }

    private static Runnable mHearBeatTask = new Runnable() {
        @Override
        public void run() {
            if (shouldSendUserHeartBeat()) {
                requestHeartBeat();
            }
        }
    };

    /**
     * Public and not gated by network or foreground state; only the timer task applies
     * shouldSendUserHeartBeat before calling this.
     */
    public static void requestHeartBeat() {
        if (!mInited) {
            return;
        }
        final Request request = new Request.Builder().cmdId(3).cgi("/onlineui/OnUserHeartBeat").retryCount(0).channel(2)
                .body(getBody()).build();
        final long startTime = SystemClock.uptimeMillis();
        // Until a response arrives the field holds this send uptime; sent at 120000 ms and
        // answered at 120350 ms, the callback leaves 350 for the next body.
        mLastHeartElapseTime = startTime;
        HySignalClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(byte[] data, int errType, int errCode) {
                // round-trip time of this heartbeat, reported with the next one
                mLastHeartElapseTime = SystemClock.uptimeMillis() - startTime;
            }
        });
    }
}
