/*
 * Registers this TV as a session with the server and lets a phone mini program pair with it
 * through a QR code, then carries interaction commands both ways. Registration progress lives in
 * an atomic state (0 idle, 1 in flight, 2 registered) next to a list of waiting callbacks.
 * Register paths change both while holding the list's lock, so only one request is in flight and
 * every waiter hears its outcome. A long-link reconnect or a launch event starts registration, and
 * a link drop resets it. Server pushes arrive in onTransmit, which updates the connected flag,
 * posts ConnectChangeEvent or passes other commands to subscribed handlers; sendMsg sends commands
 * out.
 */
package com.duowan.biz.interaction;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.duowan.HUYA.MANotify;
import com.duowan.HUYA.MATVInteractRsp;
import com.duowan.HUYA.MATVSetInfoRsp;
import com.duowan.QRCodeUtil.QRCodeUtil;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.wup.wcmappui.KiwiWcmAppUiWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.hysignal.biz.HySignalProxy;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class InteractionModule extends BaseModule implements IInteractionModule, IDispatcher {

    private static final String TAG = "InteractionModule";

    private static final String PARAMETER_TV_ID = "tvId";
    private static final String PARAMETER_VERSION = "ver";
    private static final String PARAMETER_TOKEN = "token";
    private static final String PARAMETER_PAGE_TYPE = "pageType";
    private static final String PARAMETER_PID = "pid";

    /**
     * Both ids are random values made once when the class loads, so each app process gets a fresh
     * identity. The register request and the QR URL use the same pair, which is what links a scan
     * to this session.
     */
    private static final String TV_ID = UUID.randomUUID().toString();
    private static final String S_TOKEN = UUID.randomUUID().toString();
    private static final String PROTOCOL_VER = "1.0";
    private static final String WECHAT_URL = "https://hd.vendor.example/wxapp/tv/index.html";

    private List<InteractHandler> mInteractHandlers = new ArrayList<>();
    /**
     * Set true only by a connect push; set false by a disconnect push or a long-link drop.
     */
    private AtomicBoolean mConnect = new AtomicBoolean(false);

    @Subscribe
    public void onLongLinkChange(HySignalProxy.OnLinkStateChange event) {
        KLog.info(TAG, "[onLongLinkChange] " + event.isConnected);
        // A reconnect re-registers with no callback. A drop clears the connected flag and moves
        // state to 0, so the next getSessionQR registers again.
        if (event.isConnected) {
            updateSession(null);
        } else {
            mConnect.set(false);
            mInRegisterState.set(0);
        }
    }

    private AtomicInteger mInRegisterState = new AtomicInteger(0);//0: 初始态 1: 数据发送中  2: 成功状态
    private List<AsyncCallBack<Boolean>> mRegisterCallBacks = new ArrayList<>();

    /**
     * A single request object built with TV_ID and S_TOKEN, executed again for every registration.
     */
    private HttpFunction mRegisterFun = new KiwiWcmAppUiWupFunction.matvSetInfo(TV_ID, S_TOKEN) {
        @Override
        public void onResponse(MATVSetInfoRsp response, boolean fromCache) {
            super.onResponse(response, fromCache);
            KLog.info(TAG, "[updateSession] response:" + response);
            synchronized (mRegisterCallBacks) {
                // Code 0 means success: each waiting callback gets true and state becomes 2. Any
                // other code gives each callback the server's code and message and puts state back
                // to 0. Clearing the list afterwards makes each callback fire once.
                if (response.tRet.iCode == 0) {
                    for (AsyncCallBack<Boolean> callBack : mRegisterCallBacks) {
                        callBack.onResponse(true, null);
                    }
                    mInRegisterState.set(2);
                } else {
                    for (AsyncCallBack<Boolean> callBack : mRegisterCallBacks) {
                        callBack.onError(response.tRet.iCode, response.tRet.sMessage, false);
                    }
                    mInRegisterState.set(0);
                }
                mRegisterCallBacks.clear();
            }
        }

        @Override
        public void onError(DataException error, boolean fromCache) {
            super.onError(error, fromCache);
            // A transport failure reports code -1 with the exception text and resets state to 0,
            // so a later call can retry.
            synchronized (mRegisterCallBacks) {
                for (AsyncCallBack<Boolean> callBack : mRegisterCallBacks) {
                    callBack.onError(-1, error.toString(), fromCache);
                }
                mInRegisterState.set(0);
                mRegisterCallBacks.clear();
            }
        }
    };

    @Override
    public void init(Application context, boolean isDebug, boolean isFristProcess) {
        super.init(context, isDebug, isFristProcess);

        HySignalProxy.getInstance().subscribe(this);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void init(LaunchFinishEvent event) {
        updateSession();
    }

    @Override
    public void updateSession() {
        updateSession(null);
    }

    /**
     * The callback is queued before the in-flight check. A caller who arrives while state is 1 is
     * answered by the pending reply and does not start a second request. Example: two getSessionQR
     * calls before the reply give one execute and two callbacks. From state 0 or 2 the state moves
     * to 1 and the request is sent outside the lock.
     */
    private void updateSession(AsyncCallBack<Boolean> callBack) {
        synchronized (mRegisterCallBacks) {
            if (callBack != null) {
                mRegisterCallBacks.add(callBack);
            }

            if (mInRegisterState.get() == 1) {
                return;
            }
            mInRegisterState.set(1);
        }
        mRegisterFun.execute();
    }

    @Override
    public void getSessionQR(final int size, final int dataId, final long pid, final AsyncCallBack<Bitmap> callBack) {
        // Only state 2 draws the QR at once. In state 0 or 1 the bitmap is drawn after a
        // successful registration, and a failure is passed through unchanged.
        if (mInRegisterState.get() != 2) {
            updateSession(new AsyncCallBack<Boolean>() {
                @Override
                public void onResponse(Boolean response, Object extra) {
                    callBack.onResponse(QRCodeUtil.createQRCodeBitmap(buildChannelUrl(dataId, pid), size), null);
                }

                @Override
                public void onError(int code, String errorMsg, boolean fromCache) {
                    callBack.onError(code, errorMsg, fromCache);
                }
            });
        } else {
            callBack.onResponse(QRCodeUtil.createQRCodeBitmap(buildChannelUrl(dataId, pid), size), null);
        }
    }

    /**
     * Example: dataId 3 and pid 42 give
     * WECHAT_URL?pageType=3&token=S_TOKEN&ver=1.0&tvId=TV_ID&pid=42. Any other dataId, or a pid of
     * 0 or less, leaves out pid.
     */
    private String buildChannelUrl(int dataId, long pid) {
        Uri.Builder builder = Uri.parse(WECHAT_URL).buildUpon()
                .appendQueryParameter(PARAMETER_PAGE_TYPE, String.valueOf(dataId)).
                        appendQueryParameter(PARAMETER_TOKEN, S_TOKEN).
                        appendQueryParameter(PARAMETER_VERSION, PROTOCOL_VER).
                        appendQueryParameter(PARAMETER_TV_ID, TV_ID);
        if (dataId == 3 && pid > 0) {
            builder.appendQueryParameter(PARAMETER_PID, String.valueOf(pid));
        }
        return builder.build().toString();
    }

    @Override
    public void subscribe(InteractHandler interactHandler) {
        // Added with no duplicate check; a handler added twice receives each command twice.
        mInteractHandlers.add(interactHandler);
    }

    @Override
    public boolean isConnected() {
        return mConnect.get();
    }

    @Override
    public void sendMsg(int commandType, String info, String sessionId, final AsyncCallBack<MATVInteractRsp> callBack) {
        // An empty session id is only logged; the request is still sent.
        if (FP.empty(sessionId)) {
            KLog.info(TAG, "[sendMsg] sSssionID is empty");
        }

        HttpFunction function = new KiwiWcmAppUiWupFunction.matvInteract(commandType, info, sessionId) {
            @Override
            public void onResponse(MATVInteractRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (callBack != null) {
                    callBack.onResponse(response, null);
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (callBack != null) {
                    callBack.onError(-1, error.toString(), fromCache);
                }
            }
        };
       // CacheType.NetOnly asks for a network reply rather than a cached one.
       function.execute(CacheType.NetOnly);
    }

    @Override
    public void onTransmit(int serviceId, byte[] data) {
        // Pushes for any other service id are ignored. A payload that fails to decode goes to
        // crashIfDebug and is then dropped.
        if (serviceId != 1025492) {
            return;
        }
        MANotify notify = new MANotify();
        try {
            notify.readFrom(new JceInputStream(data));
        } catch (Exception e) {
            ArkUtils.crashIfDebug("InteractionModule [onTransmit] error, %s", e);
            return;
        }
        KLog.info(TAG, "[onTransmit] " + notify);
        // Only source type 1 is handled. Command 1 marks connected, command 3 marks disconnected,
        // and any other command goes to every handler with its info and session id. The disconnect
        // toast shows only in debuggable builds.
        if (notify.iSrcType == 1) {
            if (notify.iCommandType == 1) {
                KLog.info(TAG, "[onConnected]");
                TvToast.text("已成功连接虎牙小程序");
                mConnect.set(true);
                ArkUtils.send(new ConnectChangeEvent(true));
            } else if (notify.iCommandType == 3) {
                KLog.info(TAG, "[onDisconnect]");
                if (ArkValue.debuggable()) {
                    TvToast.text("已同虎牙小程序断开连接");
                }
                mConnect.set(false);
                ArkUtils.send(new ConnectChangeEvent(false));
            } else {
                for (InteractHandler interactHandler : mInteractHandlers) {
                    interactHandler.onInteract(notify.iCommandType, notify.sInfo, notify.sSssionID);
                }
            }
        }
    }

}
