package com.duowan.biz.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.duowan.HUYA.GetConfigRsp;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVLiveListByIdReq;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.Ark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.HttpClient;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.DynamicConfigModule;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.home.HomeModule;
import com.duowan.biz.livingRoom.config.PlayerConfig;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.biz.report.monitor.ApiStatManager;
import com.duowan.biz.report.monitor.MonitorCenter;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.wup.api.IFunctionTranspotModule;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.jce.wup.UniPacket;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.service.CloudSdkDynamicConfigModule;
import com.duowan.service.ICloudSdkDynamicConfigModule;
import com.duowan.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** WUP requests as the app builds them, and calls against a WUP server on loopback (setting wup.url). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WupCallTest {
    private HttpServer mServer;
    private FunctionTransportModule mTransport;
    private volatile int mCode;
    private volatile UniPacket mLastRequest;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.gContext = app;
        Ark.init(app, 0);
        HttpClient.init(app, true);
        MMKV.initialize(app);
        PreferenceUtils.init(app, true);
        // The modules the WUP layer asks for, registered as the app's start registers them.
        ServiceRepository repo = ServiceRepository.instance();
        FunctionTransportModule transport = new FunctionTransportModule();
        repo.registerService(IFunctionTranspotModule.class, transport);
        repo.registerService(IApiStatManager.class, new ApiStatManager());
        repo.registerService(IMonitorCenter.class, new MonitorCenter());
        repo.registerService(ILoginModule.class, new AnonymousLogin());
        repo.registerService(IDynamicConfigModule.class, new DynamicConfigModule());
        repo.registerService(ICloudSdkDynamicConfigModule.class, new CloudSdkDynamicConfigModule());
        repo.registerService(PlayerConfig.class, new PlayerConfig());
        repo.registerService(ReportModule.class, new ReportModule());
        mTransport = transport;
        ArkUtils.register(transport);
        ArkUtils.send(new DynamicConfigInterface.DynamicConfigResult(
                Collections.singletonMap("hyadr_function_transporters", "{\"default\":\"2\"}")));
        KiwiWupFunction.init();

        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            UniPacket req = new UniPacket();
            req.decode(body.toByteArray());
            mLastRequest = req;
            JceStruct rsp;
            if ("getConfig".equals(req.getFuncName())) {
                GetConfigRsp config = new GetConfigRsp();
                config.mpConfig = new HashMap<>();
                config.mpConfig.put("tv_key", "on");
                config.mpConfig.put("hyadr_function_transporters", "{\"default\":\"2\",\"mobileui#getTVBanner\":\"5\"}");
                rsp = config;
            } else {
                TVLiveListByIdRsp list = new TVLiveListByIdRsp();
                list.iTotalCount = 42;
                list.vItems = new ArrayList<>();
                TVListItem item = new TVListItem();
                item.sTitle = "anchor";
                list.vItems.add(item);
                rsp = list;
            }
            UniPacket out = new UniPacket();
            out.useVersion3();
            out.setServantName(req.getServantName());
            out.setFuncName(req.getFuncName());
            out.setRequestId(req.getRequestId());
            out.put("", mCode);
            out.put("tRsp", rsp);
            byte[] data = out.encode();
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(data);
            }
        });
        mServer.start();
        System.setProperty(WupUrl.KEY_WUP_URL, "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty(WupUrl.KEY_WUP_URL);
        if (mTransport != null) ArkUtils.unregister(mTransport);
        if (mServer != null) mServer.stop(0);
    }

    @Test
    public void requestEncodesIntoUniPacketWithServantFunctionAndFields() {
        MobileUiWupFunction.getTVLiveListByGameId fn = new MobileUiWupFunction.getTVLiveListByGameId(7, "hot", 3);
        UniPacket packet = new UniPacket();
        packet.decode(fn.encodeBody());
        assertEquals("mobileui", packet.getServantName());
        assertEquals("getTVLiveListByGameId", packet.getFuncName());
        TVLiveListByIdReq req = packet.getByClass("tReq", new TVLiveListByIdReq());
        assertEquals(fn.getRequest(), req);
        assertEquals(7, req.iGameId);
        assertEquals("hot", req.sFilterTag);
        assertEquals(3, req.iPageNum);
    }

    /** Error code -> error path; code 0 -> success with fields; then server gone -> NetFirst answers from cache. */
    @Test
    public void liveListCallReachesCallbacksAndFallsBackToCache() throws Exception {
        mCode = 905;
        Result r = call();
        assertNotNull("error path not reached", r.error);
        assertEquals("getTVLiveListByGameId", mLastRequest.getFuncName());

        mCode = 0;
        r = call();
        assertNotNull("success path not reached: " + r.error, r.rsp);
        assertEquals(42, r.rsp.iTotalCount);
        assertEquals("anchor", r.rsp.vItems.get(0).sTitle);
        assertTrue(!r.fromCache);

        Thread.sleep(500); // the disk cache is written asynchronously
        mServer.stop(0);
        r = call();
        assertNotNull("cache not used on network error: " + r.error, r.rsp);
        assertEquals(42, r.rsp.iTotalCount);
        assertTrue(r.fromCache);
    }

    /** Stand-in for the login module (its SDK is not part of the build): an anonymous user. */
    static class AnonymousLogin extends BaseModule implements ILoginModule {
        public <V> void bindUid(V v, ViewBinder<V, Long> binder) { }
        public void unBindUid(Object v) { }
        public void logOut() { }
        public boolean isLogin() { return false; }
        public boolean isHuyaLogin() { return false; }
        public long getUid() { return 0; }
        public long getLastUid() { return 0; }
        public long getAnonymousUid() { return 1234; }
        public <V> void bindLoginState(V v, ViewBinder<V, ILoginModel.LoginState> binder) { }
        public void unBindLoginState(Object v) { }
        public ILoginModel.LoginState getLoginState() { return null; }
        public ILoginModel.LoginInfo getLoginInfo() { return null; }
        public void passportLogin(String account, String password) { }
        public void h5Login(String loginData) { }
        public ILoginModel.UdbToken getDefaultToken(String token) { return null; }
        public void tryAutoLogin() { }
        public void requestVerifyCode(String mobileNum) { }
        public void mobileLogin(String mobileNum, String verifyCode) { }
        public void weChatLogin(String code) { }
        public String getHuyaLoginURL() { return null; }
        public String getWeixinLoginURL() { return null; }
        public String getQUrlData() { return null; }
    }

    /** Dynamic config job: fetched over WUP, handed on the bus to the transport module, restored from cache at the next start. */
    @Test
    public void dynamicConfigIsFetchedAppliedAndRestoredAtNextStart() throws Exception {
        DynamicConfigModule dc = (DynamicConfigModule) ServiceRepository.instance().getService(IDynamicConfigModule.class);
        dc.init(RuntimeEnvironment.getApplication(), false, true);
        for (int i = 0; i < 500 && !"on".equals(dc.getConfig().get("tv_key")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("getConfig", mLastRequest.getFuncName());
        assertEquals("on", dc.getConfig().get("tv_key"));
        assertEquals(5, mTransport.getTransportType("mobileui#getTVBanner"));
        assertEquals(2, mTransport.getTransportType("mobileui#getTVLiveListByGameId"));
        Thread.sleep(500); // the disk cache is written asynchronously
        assertEquals("on", new DynamicConfigModule().getConfig().get("tv_key"));
    }

    private static class Result {
        volatile TVLiveListByIdRsp rsp;
        volatile String error;
        volatile boolean fromCache;
        volatile boolean done;
    }

    private Result call() throws InterruptedException {
        final Result r = new Result();
        new HomeModule().getTVLiveListByGameId(1, "", 0, new BaseModule.AsyncCallBack<TVLiveListByIdRsp>() {
            @Override
            public void onResponse(TVLiveListByIdRsp response, Object fromCache) {
                r.rsp = response;
                r.fromCache = Boolean.TRUE.equals(fromCache);
                r.done = true;
            }

            @Override
            public void onError(int code, String msg, boolean fromCache) {
                r.error = msg;
                r.done = true;
            }
        });
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return r;
    }
}
