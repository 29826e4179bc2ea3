/*
 * Runs an Alipay app payment in stages. The order data built from PayParams is sent through the
 * inherited recharge request. The overridden payReCharge parses the reply into an
 * AliAppPayRechargeResult carrying a payment URL. A worker thread then passes that URL to the
 * Alipay app, checks the returned status code, and sends the result to the server for signature
 * verification. Every outcome reaches the IRechargeStepListener through the handler-posted
 * helpers, each with its own negative error code.
 */
package com.yy.android.paysdk;

import android.app.Activity;
import android.text.TextUtils;

import com.yy.android.paysdk.callback.IRechargeListener;
import com.yy.android.paysdk.callback.IRechargeStepListener;
import com.yy.android.paysdk.entity.AliAppPayRechargeResult;
import com.yy.android.paysdk.entity.AliPayResult;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.RechargeResult;
import com.yy.android.paysdk.http.HttpCallback;
import com.yy.android.paysdk.log.LogUtil;
import com.yy.android.paysdk.util.HttpUtils;
import com.yy.android.paysdk.util.ParseUtils;
import com.yy.android.paysdk.util.PayUtils;

/**
 * <pre> 支付宝App支付服务
 *</pre>
 */
public class AliAppPayService extends AbsPayService {
    private static final String TAG = "AliAppPayService";
    private static final String ALIPAY_SUCCESS_CODE = "9000";

    /**
     * The redirect URI passed with the order is registerURI(RECHARGE_SESSION). Any failure at the
     * order stage is reported as -5, so the listener never sees the inner code (for example -7 or
     * -6).
     */
    public void rechargeByAlipayApp(final Activity activity, PayParams params, final IRechargeStepListener listener) {
        String productName = params.prodName;
        double payPrice = params.payAmount;
        PayConstant.PayUnit payUnit = params.payUnit;
        final PayConstant.PayOp orderType = params.payOp;
        final int uid = params.uid;
        String productId = params.prodId;
        String data = PayUtils.getRechargeDataContent(productName, payPrice, payUnit,
            registerURI(PayConfig.RECHARGE_SESSION), uid, productId, PayConstant.PayType.AliAppPay, orderType, "");

        recharge(data, PayConstant.PayType.AliAppPay, new IRechargeListener() {

            @Override
            public void onSuc(Object result) {
                rechargeSuc(result, listener, activity, uid);
            }

            @Override
            public void onFail(int err) {
                onResultFail(-5, listener);
            }

            // Token requests are forwarded to the step listener; with no listener an empty token
            // is returned.
            @Override
            public String getToken(String sid, String ssid) {
                if (listener != null) {
                    return listener.getToken(sid, ssid);
                } else {
                    return "";
                }
            }
        });
    }

    /**
     * Payment continues only when the order reply has code -2 and a non-empty payUrl. Any other
     * parsed reply fails with -5, and a null or wrongly typed result fails with -6. ORDER_OK is
     * posted before signing starts, so the listener sees the step ahead of any later success or
     * failure.
     */
    final void rechargeSuc(Object result, final IRechargeStepListener listener, final Activity activity,
        final int uid) {
        if (result != null && result instanceof AliAppPayRechargeResult) {
            AliAppPayRechargeResult recharge = (AliAppPayRechargeResult) result;
            if (recharge.code == -2 && !TextUtils.isEmpty(recharge.payUrl)) {
                onResultStep(PayConstant.PayStep.ORDER_OK, "", listener); //secondStep
                aliAppSign(recharge, activity, uid, listener);
            } else {
                onResultFail(-5, listener);
            }
        } else {
            onResultFail(-6, listener);
        }
    }

    /**
     * The Alipay call runs on a new thread, so it never blocks the caller. An empty result string
     * fails with -29. The handler is passed along so that code can post back to the looper thread.
     */
    private void aliAppSign(final AliAppPayRechargeResult result, final Activity activity, final int uid,
        final IRechargeStepListener listener) {
        final String payUrl = result.payUrl;
        new Thread(new Runnable() {

            @Override
            public void run() {
                String alipayResult = PayUtils.getAlipayAppResult(activity, handler, payUrl);
                LogUtil.i(TAG, "Pay alipayApp result: %s", alipayResult);
                if (TextUtils.isEmpty(alipayResult)) {
                    onResultFail(-29, listener);
                } else {
                    checkSign(alipayResult, uid, listener);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread from aliAppSign. The result string must parse (else -30) and carry
     * resultStatus equal to "9000", ignoring case. A missing, empty or different status fails with
     * -31, as does any exception thrown while building the verification URL or sending the
     * request.
     */
    final void checkSign(final String aliAppPayResult, final int uid, final IRechargeStepListener listener) {
        LogUtil.e(TAG, " Pay checkSign ");
        AliPayResult payResult = ParseUtils.parseAliPayResult(aliAppPayResult);
        if (payResult == null) {
            onResultFail(-30, listener);
            LogUtil.e(TAG, "Pay checkSign parse alipay app pay content error");
        } else {
            //verify resultStatus;
            try {
                if (TextUtils.isEmpty(payResult.resultStatus)) {
                    onResultFail(-31, listener);
                    LogUtil.e(TAG, "Pay recharge error resultStatus from AliPay is null or empty");
                } else if (!payResult.resultStatus.equalsIgnoreCase(ALIPAY_SUCCESS_CODE)) {
                    onResultFail(-31, listener);
                    LogUtil.e(TAG, "Pay recharge error resultStatus:%s, meno: %s", payResult.resultStatus, payResult.memo);
                }
                // verify alipay signature
                else {
                    checkSignHttp(listener, PayUtils.getCheckSignUrl(payResult, uid,  PayConfig.INSTANCE.appId(), PayConfig.INSTANCE.url(), listener));
                }
            } catch (Exception e) {
                e.printStackTrace();
                onResultFail(-31, listener);
                LogUtil.e(TAG, " Pay checkSign error: %s", e);
            }
        }
    }

    /**
     * The server confirms the payment only when its reply parses to a RechargeResult with code 1.
     * Any other parsed reply gives -21, and a transport error gives -20.
     */
    private void checkSignHttp(final IRechargeStepListener listener, String url) {
        HttpUtils.sendRequest(url, null, "GET", new HttpCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null && result instanceof String) {
                    RechargeResult rechargeResult = ParseUtils.parseRechargeResult((String) result);
                    if (rechargeResult != null && rechargeResult.code == 1) {
                        onResultSuc(rechargeResult, listener);
                    } else {
                        onResultFail(-21, listener);
                    }
                }
            }

            @Override
            public void onError(Object err) {
                onResultFail(-20, listener);

            }
        });

    }

    /**
     * Replaces the base parsing so that recharge hands rechargeSuc an AliAppPayRechargeResult with
     * the payment URL. An unparseable reply gives -6.
     */
    @Override
    public void payReCharge(Object result, IRechargeListener listener) {
        AliAppPayRechargeResult rechargeResult = ParseUtils.parseAliAppPayRechargeGetUrl(result.toString());
        if (rechargeResult != null) {
            onRechargeSuc(rechargeResult, listener);
        } else {
            onRechargeFail(-6, listener);
        }
    }
}
