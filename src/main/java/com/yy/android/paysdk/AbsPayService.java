/*
 * Base payment service that sends a recharge order request over HTTP and passes the outcome to a
 * listener. The request URL is built from the order data plus the configured server URL and app
 * id. A successful reply goes to payReCharge, which subclasses override to parse their own order
 * type. Failures are reported with negative codes. The onResult* helpers post step-listener
 * callbacks through a handler bound to the looper of the thread that constructed the service, so
 * those callbacks run on that thread in the order they were posted.
 */
package com.yy.android.paysdk;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.paysdk.callback.IPayResult;
import com.yy.android.paysdk.callback.IRechargeListener;
import com.yy.android.paysdk.callback.IRechargeStepListener;
import com.yy.android.paysdk.entity.RechargeResult;
import com.yy.android.paysdk.http.HttpCallback;
import com.yy.android.paysdk.util.HttpUtils;
import com.yy.android.paysdk.util.ParseUtils;
import com.yy.android.paysdk.util.PayUtils;

public class AbsPayService {
    protected Handler handler = new Handler(Looper.myLooper());

    /**
     * Only the parsed reply or an error code reaches the listener. A transport error gives -7. A
     * non-null reply goes to payReCharge.
     */
    public void recharge(final String data, PayConstant.PayType payType, final IRechargeListener listener) {
        HttpUtils.sendRequest(PayUtils.getRechargeUrlV1(data, PayConfig.INSTANCE.url(), PayConfig.INSTANCE.appId(), listener),
            null, "GET", new HttpCallback() {
                @Override
                public void onResult(Object result) {
                    if (result != null) {
                        payReCharge(result, listener);
                    }
                }

                @Override
                public void onError(Object err) {
                    if (listener != null) {
                        listener.onFail(-7);
                    }
                }
            });
    }

    /**
     * Default parsing turns the reply text into a RechargeResult; an unparseable reply gives -6.
     */
    protected void payReCharge(Object result, IRechargeListener listener) {
        RechargeResult rechargeResult = ParseUtils.parseRechargeResult(result.toString());
        if (rechargeResult != null) {
            listener.onSuc(rechargeResult);
        } else {
            listener.onFail(-6);
        }
    }

    public String registerURI(String msg) {
        return PayConfig.SCHEME + "://" + msg;
    }

    /**
     * These two helpers call the listener directly on the current thread, with no handler hop, and
     * do nothing when it is null.
     */
    protected void onRechargeFail(int err, IRechargeListener listener) {
        if (null != listener) {
            listener.onFail(err);
        }
    }

    protected void onRechargeSuc(Object result, IRechargeListener listener) {
        if (null != listener) {
            listener.onSuc(result);
        }
    }

    /**
     * Posting rather than calling lets this run safely from HTTP or worker threads while the
     * listener still sees the looper thread.
     */
    protected void onResultFail(final int err, final IRechargeStepListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onFail(err);
                }
            }
        });
    }

    protected void onResultSuc(final IPayResult result, final IRechargeStepListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onSuc(result);
                }
            }
        });
    }

    protected void onResultStep(final PayConstant.PayStep step, final String result, final IRechargeStepListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onStep(step, result);
                }
            }
        });
    }
}
