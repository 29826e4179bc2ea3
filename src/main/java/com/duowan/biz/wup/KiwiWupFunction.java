/*
 * Base class for wup remote calls that adds transport choice, timing and URL health tracking
 * around the parent's request flow. At execute it takes a transporter from a shared static holder,
 * chosen by the "servant#function" transport type, records the start time and step 100, then hands
 * off to the parent. On HTTP responses and errors it reports cost time, suspend duration and
 * transport type, and for Volley transports it marks the URL as good or bad in WupUrl. When
 * needStat returns true, step timestamps gathered in mStat are sent to the monitor center as
 * offsets from step 100 once step 112 has been recorded. init must run before execute.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.DataNetworkException;
import com.duowan.ark.data.exception.NoAvailableNetworkException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.monitor.Stat;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.AppCommon;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.wup.api.IFunctionTranspotModule;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class KiwiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req,Rsp> {

    /**
     * Per-request step timestamps keyed by step number; filled only when needStat is true and
     * cleared after each report.
     */
    private Stat mStat = new Stat();
    /**
     * Set in execute; start point for the cost and suspend durations in onResponse and onError.
     */
    private long mBeginTime;
    /**
     * Shared by every instance; execute refuses to run while it is still null.
     */
    private static TransporterHolder msHolder;
    /**
     * Chosen once by getUrl and kept, so markUrlStatus marks the same URL the request actually
     * used.
     */
    private String mUrl;

    public KiwiWupFunction(Req req) {
        super(req);
    }

    /**
     * init should be called before use.
     * */
    public static void init(){
        msHolder = TransporterHolder.instance();
    }

    /**
     * Initializes lazily; if the holder is still null afterwards it crashes in debug builds and
     * otherwise returns null.
     */
    private static TransporterHolder ensureTransporterHolder() {
        if (msHolder == null) {
            init();
        }

        if (msHolder == null) {
            ArkUtils.crashIfDebug("ensureTransporterHolder, msHolder is null after init");
        }

        return msHolder;
    }

    @Override
    public boolean testDataEnabled() {
        return ArkValue.debuggable()
                && Config.getInstance(BaseApp.gContext).getBoolean("key_test_enabled", false);
    }

    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {

    }

    /**
     * Runs the parent's handling first; with stats enabled it records the step and reports once
     * step 112 is in the map.
     */
    @Override
    public void onProducerEvent(int stepKey) {
        super.onProducerEvent(stepKey);
        if (needStat()) {
            mStat.updateState(stepKey);
            if (!FP.empty(mStat.getStatMap()) && mStat.getStatMap().containsKey(112)) {
                reportProducerEvent();
            }
        }
    }

    /**
     * Each step is reported as milliseconds since step 100, e.g. step 100 at 1000 and step 112 at
     * 1350 report 112 as 350. This assumes step 100 was recorded, which execute does before the
     * call starts.
     */
    private void reportProducerEvent() {
        if (getCacheKey().contains("getMobileHomePageData2_1")) {
            KLog.debug("onProducerEvent", " begin:%s,end:%s", mStat.getStatMap().get(100),
                    mStat.getStatMap().get(112));
        }
        if (ArkValue.debuggable()) {
            StringBuffer sb = new StringBuffer(getCacheKey() + "\n");
            for (Integer key : mStat.getStatMap().keySet()) {
                sb.append("stepKey:" + mStat.getStatKey(key) + ",time:" + (mStat.getStatMap().get(key) - mStat.getStatMap().get(100)) + "\n");
            }
            sb.append("total cost :" + (mStat.getStatMap().get(112) - mStat.getStatMap().get(100)));
            KLog.debug("onProducerEvent", sb.toString());
        }
        // TreeMap keeps the reported step names sorted.
        Map<String, Integer> reportMap = new TreeMap<String, Integer>();
        for (Integer key : mStat.getStatMap().keySet()) {
            reportMap.put(mStat.getStatKey(key), (int) (mStat.getStatMap().get(key) - mStat.getStatMap()
                    .get(100)));
        }
        // Clearing means step 112 is no longer present, so later producer events do not report the
        // same data again until a new 112 arrives.
        mStat.getStatMap().clear();
        ServiceRepository.instance().getService(IMonitorCenter.class)
                .reportApiDetail(getFuncName(),
                        getCacheType() != null ? getCacheType().toString() : "default", reportMap);
    }

    @Override
    public void onResponse(Rsp response, Transporter<?, ?> transporter) {
        super.onResponse(response, transporter);
        if (transporter instanceof HttpTransporter) {
            final long endTime = System.currentTimeMillis();
            final int costTime = (int) (endTime - mBeginTime);
            final long suspendDuration = ApiStatHelper.getSuspendDuration(mBeginTime, endTime);
            final int transportType = ApiStatHelper.getTransportType((HttpTransporter) transporter);
            ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), getServantName(), getFuncName(),
                    transportType, 0, 0, 0,
                    null, costTime, true, suspendDuration);
            markUrlStatus(true, transporter);
        }
    }

    @Override
    public void onError(DataException e, Transporter<?, ?> transporter) {
        super.onError(e, transporter);
        if (transporter instanceof HttpTransporter) {
            if (e instanceof DataNetworkException && !(e instanceof NoAvailableNetworkException)) {
                markUrlStatus(false, transporter);
            }

            if (!(e instanceof NoAvailableNetworkException)) {
                final long endTime = System.currentTimeMillis();
                final long suspendDuration = ApiStatHelper.getSuspendDuration(mBeginTime, endTime);
                reportApiStat(ApiStatHelper.getTransportType((HttpTransporter) transporter), e, (int) (endTime - mBeginTime), suspendDuration);
            }
        }
    }

    /**
     * The stat manager unwraps the exception to a throwable and derives the success and return
     * codes from it.
     */
    private void reportApiStat(int transportType, DataException e, int costTime, long suspendDuration) {
        IApiStatManager apiStatManager = ServiceRepository.instance().getService(IApiStatManager.class);
        Throwable throwable = apiStatManager.parseThrowable(e);
        int successCode = apiStatManager.parseSuccessCode(e, throwable);
        int retCode = apiStatManager.parseRetCode(throwable);
        ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), getServantName(),
                getFuncName(), transportType, successCode, retCode, 0, null, costTime, true, suspendDuration);
    }

    /**
     * Off by default; subclasses return true to collect and report step timings.
     */
    protected boolean needStat() {
        return false;
    }

    /**
     * The condition reduces to isVolley and (isSucceed or network available), so a failure while
     * offline never marks the URL.
     */
    private void markUrlStatus(boolean isSucceed, Transporter<?, ?> transporter) {
        boolean isVolley = transporter instanceof VolleyTransporter;
        if (isVolley && isSucceed || (isVolley && NetworkUtil.isNetworkAvailable(BaseApp.gContext))) {
            //只有volley请求需要标记Url状态，另外Jce请求失败如果不是网络的问题，就不应该算到HttpUrl的请求失败次数中
            WupUrl.getInstance().markUrlStatus(isSucceed, mUrl);
        }
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    /**
     * Fetches a URL from WupUrl only when none is held yet, then reuses it for this instance.
     */
    @Override
    public String getUrl() {
        if (FP.empty(mUrl)) {
            mUrl = WupUrl.getInstance().getUrl();
        }

        return mUrl;
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    /**
     * Checks the field directly, so an uninitialized holder aborts the call instead of being
     * created here. The executor must be set before super.execute, and the begin time is taken
     * right before step 100 so both timings share one start.
     */
    @Override
    public void execute(CacheType cacheType) {
        if (null == msHolder) {
            ArkUtils.crashIfDebug("msHolder is null");
        } else {
            setFunctionExecutor(ensureTransporterHolder().getTransporter(getTransportType()));
            mBeginTime = System.currentTimeMillis();
            onProducerEvent(100);
            super.execute(cacheType);
        }
    }

    /**
     * Common headers are added to a fresh map each call; user info is included only when
     * needUserInfo returns true.
     */
    @Override
    public Map<String, Object> getOtherParams() {
        Map<String, Object> params = new HashMap<>();
        AppCommon.putCommonHeaders(params, needUserInfo());
        return params;
    }

    /**
     * Subclass can override this method to control whether user info is needed
     * @return user info flag
     */
    protected boolean needUserInfo(){
        return false;
    }

    /**
     * The parent's headers are sent only when the gzip dynamic config is on (default false);
     * otherwise an empty map is sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        boolean isEnableHttpGzip = ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_ENABLE_GZIP, false);
        return isEnableHttpGzip ? super.getHeaders() : new HashMap<String, String>();
    }

    /**
     * In the test environment keys gain a "debug_" prefix, so test and production caches stay
     * apart.
     */
    @Override
    public String getCacheKey() {
        return !ArkValue.isTestEnv() ? super.getCacheKey() :
                String.format("%s%s", "debug_", super.getCacheKey());
    }

    /**
     * Transport type configured for this servant and function.
     */
    public int getTransportType() {
        // Looks up by "servant#function"; e.g. servant "a" and function "b" give the key "a#b".
        return ServiceRepository.instance().getService(IFunctionTranspotModule.class).getTransportType(getTransportKey());
    }

    private String getTransportKey() {
        return String.format("%s#%s", getServantName(), getFuncName());
    }
}
