/*
 * Process-wide payment settings held in a single enum instance. It stores the app id, the debug
 * switch that picks the test or live server URL, the application context, and the product-list URL
 * template. The app id sits in an AtomicReference and the debug flag in a static AtomicBoolean, so
 * setters on one thread are seen by readers on others.
 */
package com.yy.android.paysdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public enum PayConfig {

    INSTANCE;
    // 服务器地址
    private static final String PAY_URL = "https://pay-gate.example";
    private static final String PAY_URL_DEBUG = "https://pay-gate-test.example";
    /**
     * Static, so the flag is shared by everything that calls url() or debug(); it starts false,
     * which selects the live URL.
     */
    private static AtomicBoolean mDebug = new AtomicBoolean();

    // udb的app id
    public static final String DEFAULT_UDB_APP_ID = "YOUR_UDB_APP_ID";
    public static final String SCHEME = "yybridge";
    public static final String RECHARGE_SESSION = "recharge_session";
    // 在udb注册的app id
    private static final String DEFAULT_APP_ID = "YOUR_APP_ID";
    // 充值时不同商品查询地址
    private static String QUERY_PRODUCT_LIST_URL_V1 = "https://clientconfig.example/v1/?appId=%s&sign=%s&data=%s";
    public static final double UNION_PAY_MAX_VALUE = 500.0;
    public static final double ALI_QUICK_PAY = 2000.0;
    public static final double ALI_PAY_MAX_VALUE = 5000.0;
    private Context context;

    /**
     * Holds the placeholder DEFAULT_APP_ID until setAppId is called, so requests built earlier
     * carry the placeholder.
     */
    private AtomicReference<String> mAppId = new AtomicReference<String>(DEFAULT_APP_ID);

    public void setAppId(String appId) {
        mAppId.set(appId);
    }

    String getAppId() {
        return mAppId.get();
    }

    static boolean debug() {
        return mDebug.get();
    }

    public void enableDebug(boolean debug) {
        mDebug.set(debug);
    }

    public String appId() {
        return INSTANCE.getAppId();
    }

    public String url() {
        return debug() ? PAY_URL_DEBUG : PAY_URL;
    }

    /**
     * Besides storing the context, this triggers PayService.INSTANCE.initActiveResult, so it
     * should be called before payment services run.
     */
    public void initContext(Context context) {
        this.context = context;
        PayService.INSTANCE.initActiveResult();
    }

    public Context getContext() {
        return context;
    }

    /**
     * A null or empty URL is ignored and the current template kept. The default template has three
     * %s slots, filled in order by appId, sign and data.
     */
    public void setProductListUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            QUERY_PRODUCT_LIST_URL_V1 = url;
        }
    }

    public String getProductListUrl() {
        return QUERY_PRODUCT_LIST_URL_V1;
    }
}
