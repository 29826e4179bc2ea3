/*
 * Wraps a payment SDK for balance queries and recharges. start fetches the PayConfig and
 * PayService singletons and configures the app id; stop clears the cached channel, product list
 * and service. Balance and pre-recharge work is handed to task objects through
 * ModelBinding.process. The public static accessors let those tasks and the SDK callback classes
 * set private fields and run private queries. recharge pays with the cached channel and the first
 * cached product, or reports which one is missing. A LoginModel logout resets the stored balance.
 */
package com.duowan.biz.pay;

import android.app.Activity;
import android.os.Looper;

import com.duowan.BizApp;
import com.duowan.biz.BizModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayService;
import com.yy.android.paysdk.entity.ActiveChannel;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.ProductInfo;

import java.util.List;

import common.ActiveChannelCallback;
import common.AppDataHolder;
import common.BalanceCallback;
import common.LoginState;
import common.ModelBinding;
import common.PayCallback;
import common.PreRechargeTask;
import common.ProductListCallback;
import common.QueryBalanceTask;

public class PayModel extends BizModel {

    private static final String wapAppName = "WapApp";
    // 以下为公共置
    private final String appId = "YOUR_APP_ID";
    private final String merchantId = "YOUR_MERCHANT_ID";
    private final String merchantKey = "YOUR_MERCHANT_KEY";
    private final String payChannelType = "Zfb";

    private PayService payService;

    private ActiveChannel activeChannel;
    private List<ProductInfo> productList;

    /**
     * Bound to LoginModel's events so that a LOGGED_OUT notification clears the cached balance.
     */
    @ModelBinding.Callback(value = LoginModel.class)
    private CallbackHandler callbackHandler = new CallbackHandler() {

        @EventNotifyCenter.MessageHandler(message = LoginModel.LoginEventCode.LOGGED_OUT)
        public void onLogOut() {
            AppDataHolder.balance.reset();
        }
    };

    // 供回调类访问私有成员
    public static ActiveChannel setActiveChannel(PayModel model, ActiveChannel activeChannel) {
        // Returns its argument unchanged after storing it on the given model.
        model.activeChannel = activeChannel;
        return activeChannel;
    }

    public static List setProductList(PayModel model, List productList) {
        // The raw List is stored as the product list that pay reads from.
        model.productList = productList;
        return productList;
    }

    public static void runQueryBalance(PayModel model) {
        model.queryBalance2();
    }

    public static void runQueryChannelsAndProducts(PayModel model) {
        model.queryChannelsAndProducts();
    }

    public static PayService getPayService(PayModel model) {
        // Null before start and again after stop.
        return model.payService;
    }

    public void recharge(Activity activity, double chargeAmount) {
        // chargeAmount is later sent with PayUnit.RMB as its unit.
        pay(activity, chargeAmount);

    }

    public void queryBalance() {
        ModelBinding.process(new QueryBalanceTask(this));
    }

    public void preRecharge() {
        ModelBinding.process(new PreRechargeTask(this));
    }

    @Override
    public void start() {
        super.start();

        // The service is set up only after the base start has run.
        initPayService();
    }

    @Override
    public void stop() {
        // After stop, pay reports NO_ACTIVE_CHANNEL until channels are queried again.
        activeChannel = null;
        productList = null;
        payService = null;
        super.stop();

    }

    private void initPayService() {
        // The config is set on the shared PayConfig instance before the PayService singleton is
        // taken.
        PayConfig payConfig = PayConfig.INSTANCE;
        payConfig.initContext(BizApp.gContext);
        payConfig.setAppId(appId);
        payConfig.enableDebug(false); // 等到上线的时候，会为false。
        payService = PayService.INSTANCE;
    }

    private void queryChannelsAndProducts() {
        // Both queries return through callback objects, which write the results back via the
        // static setters.
        queryActiveChannel();
        queryProductList();
    }

    private void queryBalance2() {
        // Does nothing when payService is null, that is, before start or after stop.
        if (payService != null) {
            int uid = AppDataHolder.uid.get();
            // A uid of zero or less sets the balance to 0.0 without calling the service.
            if (uid <= 0) {
                AppDataHolder.balance.set(0.0);
            } else {
                // Looper.prepare throws if the thread already has a Looper, so it runs only on
                // threads that lack one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // 查询Ycoin钱包所有者的Ycoin余额
                payService.queryBalance(uid, new BalanceCallback(this));

            }
        }
    }

    private void pay(Activity activity, double chargeAmount) {
        // 立即支付点击时
        LoginState.report("Click/Charge/YCoin");

        // 检查有没有可用的充值渠道
        if (activeChannel == null) {
            // Every failure notice uses PayEventType.DEFAULT and an empty message string.
            notifyEvent(PayEventType.DEFAULT, PayResultCode.NO_ACTIVE_CHANNEL, "");

            // 检查有没有可支付的商品
        } else if (productList == null || productList.isEmpty()) {
            notifyEvent(PayEventType.DEFAULT, PayResultCode.NO_PRODUCT_LIST, "");
            // Only the product list is fetched again here; a missing channel is reported but not
            // re-queried.
            queryProductList(); // 重试拉取一下

            // 开始支付
        } else {
            // 发起支付行为时
            LoginState.report("Sucess/Charge/YCoin");

            // 这里假设产品列表中只要取第一个就可以了
            ProductInfo aProduct = productList.get(0); // get One Ycoin Product
            PayParams myPayParams = new PayParams(aProduct.name, chargeAmount, PayConstant.PayUnit.RMB,
                    AppDataHolder.uid.get(), aProduct.productId);

            // The payment type comes from the cached active channel.
            payService.pay(activity, activeChannel.payType, myPayParams, new PayCallback(this));



        }

    }

    /**
     * 查询有效充值渠道
     */
    private void queryActiveChannel() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        payService.queryActiveChannel(true, new ActiveChannelCallback(this));
    }

    /**
     * 拉取我们预设的商品列表
     */
    private void queryProductList() {
        // No Looper or null check happens here, so payService must already be set by start.
        payService.queryProductListV1(merchantId, merchantKey, new ProductListCallback(this));
    }

    public interface PayEventType {
        int DEFAULT = 0; // 默认
    }

    /**
     * Result codes sent with PayEventType.DEFAULT; pay itself sends only NO_ACTIVE_CHANNEL and
     * NO_PRODUCT_LIST.
     */
    public interface PayResultCode {
        int PAY_SUCCESS = 0;
        int NO_ACTIVE_CHANNEL = 1; // 无可用充值渠道
        int NO_PRODUCT_LIST = 2; // 无商品列表
        int PAY_FAILED = 3;
    }

}
