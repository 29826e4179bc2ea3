/*
 * Runs web-based payments. It creates an order through the inherited recharge, opens the returned
 * pay URL in PayWebViewActivity, then verifies the order once the page hands back a bridge URI.
 * rechargeByWeb stores the step listener and rechargeSuc stores the order id in fields that later
 * calls read, so the page, the back event and verification all report to the most recent payment.
 * Verification calls PayService.verifyOrder on the handler after a 2 s delay and is retried up to
 * a fixed limit before the last error code is reported.
 */
package com.yy.android.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.android.paysdk.activity.PayWebViewActivity;
import com.yy.android.paysdk.callback.IRechargeListener;
import com.yy.android.paysdk.callback.IRechargeStepListener;
import com.yy.android.paysdk.callback.IVerifyResultListener;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.RechargeResult;
import com.yy.android.paysdk.entity.VerifyOrderResult;
import com.yy.android.paysdk.log.LogUtil;
import com.yy.android.paysdk.util.PayUtils;

public class WebPayService extends AbsPayService {

    private static final String TAG = "WebPayService";

    /**
     * Kept beyond the call so that webActivityBackEvent and the verify callbacks, which run later,
     * can report to it.
     */
    protected IRechargeStepListener rechargeStepListener;

    protected String orderId;

    /**
     * Counts verification attempts and is reset to 1 each time a bridge URI is seen.
     */
    private int currentRetryCount = 0;
    private static final int RECHARGE_VERIFY_ORDER_RETRY_MAX = 3;

    public void rechargeByWeb(final Activity activity, final PayConstant.PayType payType, PayParams payParams, final IRechargeStepListener rechargeStepListener) {
        this.rechargeStepListener = rechargeStepListener;
        int uid = payParams.uid;
        // Web payments pass an empty phone number, unlike the SMS flow.
        String baseParam = PayUtils.getRechargeDataContent(payParams.prodName, payParams.payAmount, payParams.payUnit, registerURI("recharge_session"), uid, payParams.prodId, payType, payParams.payOp, "");
        recharge(baseParam, payType, new IRechargeListener() {
            @Override
            public void onSuc(Object resultInfo) {
                // A null answer, or one that is not a RechargeResult, fails with -8.
                if (resultInfo != null && resultInfo instanceof RechargeResult) {
                    RechargeResult result = (RechargeResult) resultInfo;
                    rechargeSuc(result, activity);
                } else {
                    onResultFail(-8, rechargeStepListener);
                }
            }

            @Override
            public void onFail(int errorCode) {
                onResultFail(errorCode, rechargeStepListener);
            }

            @Override
            public String getToken(String key, String defValue) {
                return rechargeStepListener != null ? rechargeStepListener.getToken(key, defValue) : "";
            }
        });
    }

    public void webActivityBackEvent() {
        // Posted to the inherited handler, so the listener is told -32 later rather than inside
        // this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rechargeStepListener != null) {
                    rechargeStepListener.onFail(-32);
                }
            }
        });

    }

    public boolean isBridgeUri(String callbackUri, Context context) {
        boolean isCallBackUri = false;
        Uri uri = Uri.parse(callbackUri);
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // Matches scheme yybridge and host recharge_session case-insensitively, the host being
            // the same name this class passes to registerURI; any other URI returns false and
            // starts nothing.
            if (scheme.equalsIgnoreCase("yybridge") && host.equalsIgnoreCase("recharge_session")) {
                isCallBackUri = true;
                currentRetryCount = 1;
                LogUtil.i(TAG, " isBridgeUri , verifyOrderRunnable ");
                verifyOrderRunnable();
            }
        }

        return isCallBackUri;
    }

    private void verifyOrderRunnable() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // orderId is read when the delayed task runs, so it uses the order stored by
                // rechargeSuc.
                PayService.INSTANCE.verifyOrder(orderId, new IVerifyResultListener() {
                    @Override
                    public void onSuc(VerifyOrderResult result) {
                        // Only code 1 counts as paid; any other code is retried as -21.
                        if (result != null && result.code == 1) {
                            onResultSuc(result, rechargeStepListener);
                        } else {
                            verifyOrderFail(-21);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        verifyOrderFail(errorCode);
                    }

                    @Override
                    public String getToken(String key, String defValue) {
                        // Here a missing listener yields defValue, not an empty string.
                        return rechargeStepListener != null ? rechargeStepListener.getToken(key, defValue) : defValue;
                    }
                });
            }
        }, 2 * 1000l);
    }

    final void rechargeSuc(RechargeResult result, Activity activity) {
        int code = result.code;
        orderId = result.orderId;
        String payUrl = result.payUrl;
        LogUtil.i(TAG, " rechargeSuc, orderId = %s ,code = %s", orderId, code);
        // -2 means the order still has to be paid on the web page
        if (code == -2) {
            Intent intent = new Intent(activity, PayWebViewActivity.class);
            intent.putExtra("url", payUrl);
            intent.putExtra("FROM_PAY", "ALI");
            activity.startActivity(intent);
            // ORDER_OK is reported right after the page starts; the outcome then arrives through
            // isBridgeUri or webActivityBackEvent.
            onResultStep(PayConstant.PayStep.ORDER_OK, orderId, rechargeStepListener);
        }else {
            onResultFail(-5, rechargeStepListener);
        }
    }

    final void verifyOrderFail(int errorCode) {
        // The post-increment compares before counting: starting from 1, failures at counts 1 and 2
        // retry and the one at 3 reports, so three attempts run in all, each after a 2 s delay.
        if(currentRetryCount++ < RECHARGE_VERIFY_ORDER_RETRY_MAX ) {
            verifyOrderRunnable();
        }else {
            onResultFail(errorCode, rechargeStepListener);
        }
    }

}
