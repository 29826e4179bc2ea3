/*
 * Connects the app's recharge flow to the pay SDK and caches what a payment needs. start()
 * configures the shared PayConfig and takes the PayService singleton, and stop() clears the cached
 * channel, product list and service. queryBalance() and preRecharge() hand work to BizBus as tasks
 * that hold this model, and the static accessors let those task and callback classes reach its
 * private state. recharge() pays only once both an active channel and a product list are cached;
 * otherwise it reports which step is missing through notifyEvent. start() must run before any
 * query, and the channel and products must be loaded before recharge() can pay.
 */
package com.duowan.sdk.model.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.duowan.kiwitv.simpleactivity.Recharge;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.model.BizModel;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.report.Report;
import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayService;
import com.yy.android.paysdk.entity.ActiveChannel;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.ProductInfo;

import java.util.List;

import ryxq.ActiveChannelCallback;
import ryxq.BalanceCallback;
import ryxq.BalanceQueryTask;
import ryxq.BizBus;
import ryxq.PayCallback;
import ryxq.PreRechargeTask;
import ryxq.ProductListCallback;
import ryxq.RuntimeConfig;

public class PayModel extends BizModel {

    public interface PayResult {
        int CODE_OK = 0;
    }

    public interface PayState {
        int STEP_INIT = 0;
        int STEP_CHANNEL = 1;
        int STEP_PRODUCT = 2;
        int STEP_PAY = 3;
    }

    /**
     * Written into PayConfig by initPayService during start().
     */
    private final String appId = "YOUR_PAY_APP_ID";

    /**
     * channelId and secretKey are sent with every product-list query.
     */
    private final String channelId = "YOUR_CHANNEL_ID";

    private final String secretKey = "YOUR_PAY_SECRET_KEY";

    private final String payType = "Zfb";

    /**
     * Null until the product-list callback sets it through setProductList; doRecharge treats null
     * and empty alike as not ready, and uses only element 0.
     */
    private List<ProductInfo> productList;

    /**
     * Null until set through setActiveChannel; its payType chooses the payment method in
     * doRecharge.
     */
    private ActiveChannel activeChannel;

    /**
     * Set in start() and cleared in stop(); queryBalanceInternal does nothing while it is null.
     */
    private PayService payService;

    // Entry points used by the task and callback classes.
    public static ActiveChannel setActiveChannel(PayModel model, ActiveChannel channel) {
        model.activeChannel = channel;
        return channel;
    }

    public static List<ProductInfo> setProductList(PayModel model, List<ProductInfo> products) {
        model.productList = products;
        return products;
    }

    public static void doQueryBalance(PayModel model) {
        model.queryBalanceInternal();
    }

    public static void doPreRecharge(PayModel model) {
        model.refreshChannelsAndProducts();
    }

    public static PayService getPayService(PayModel model) {
        return model.payService;
    }

    public void recharge(Activity activity, double amount) {
        doRecharge(activity, amount);
    }

    public void queryBalance() {
        BizBus.post(new BalanceQueryTask(this));
    }

    public void preRecharge() {
        BizBus.post(new PreRechargeTask(this));
    }

    /**
     * Readies the channels and products that the recharge page offers, and opens that page.
     */
    public void showRechargePage() {
        // preRecharge runs first, so the channel and product queries are already under way when
        // the page opens.
        preRecharge();
        Intent intent = new Intent(BizApp.gContext, Recharge.class);
        // An activity started from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BizApp.gContext.startActivity(intent);
    }

    @Override
    public void start() {
        super.start();
        initPayService();
    }

    @Override
    public void stop() {
        // Once cleared, doRecharge reports STEP_CHANNEL until a channel is cached again after a
        // restart.
        activeChannel = null;
        productList = null;
        payService = null;
        super.stop();
    }

    private static final String wapAppTag = "WapApp";

    private void initPayService() {

        // The context and appId go into the PayConfig singleton before the PayService singleton is
        // taken.
        PayConfig payConfig = PayConfig.INSTANCE;
        payConfig.initContext(BizApp.gContext);
        payConfig.setAppId(appId);
        payConfig.enableDebug(false);

        payService = PayService.INSTANCE;

    }

    private void refreshChannelsAndProducts() {
        // Both queries start at once; the product query does not wait for the channel result.
        queryActiveChannel();
        queryProductList();
    }

    /**
     * Resets RuntimeConfig.balance when LoginBizModel delivers the message this handler is bound
     * to.
     */
    @BizBus.Inject(value = LoginBizModel.class)
    private CallbackHandler logoutHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            RuntimeConfig.balance.reset();
        }
    };

    private void queryBalanceInternal() {

        if (payService != null) {

            int uid = RuntimeConfig.uid.get().intValue();
            // A uid of 0 or less sets the balance to 0.0 without calling the SDK.
            if (uid <= 0) {
                RuntimeConfig.balance.set(0d);
            } else {

                // Looper.prepare throws if a thread already has a Looper, so it runs only on
                // threads without one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                payService.queryBalance(uid, new BalanceCallback(this));
            }
        }
    }

    private void doRecharge(Activity activity, double amount) {

        Report.event("Click/Charge/YCoin");

        // Checks the channel first, then the products; payment starts only when both are present.
        if (activeChannel == null) {
            notifyEvent(PayResult.CODE_OK, PayState.STEP_CHANNEL, "");
        } else if (productList == null || productList.isEmpty()) {
            // A missing product list also restarts its query; a missing channel only sends the
            // notification.
            notifyEvent(PayResult.CODE_OK, PayState.STEP_PRODUCT, "");
            queryProductList();
        } else {

            Report.event("Sucess/Charge/YCoin");

            // Only the first product is used. The amount is passed separately, in RMB.
            ProductInfo product = productList.get(0);

            // With amount 10.0, this pays 10 RMB for the first product's id, under the uid of the
            // current user.
            PayParams params = new PayParams(product.name, amount, PayConstant.PayUnit.RMB,
                    RuntimeConfig.uid.get().intValue(), product.productId);
            // The pay type comes from the cached active channel.
            payService
                    .pay(activity, activeChannel.payType, params, new PayCallback(this));
        }
    }

    private void queryActiveChannel() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        payService.queryActiveChannel(true, new ActiveChannelCallback(this));
    }

    /**
     * 获取支付产品列表
     */
    private void queryProductList() {
        payService.queryProductListV1(channelId, secretKey,
                new ProductListCallback(this));
    }

}
