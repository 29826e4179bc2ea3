package com.duowan.biz.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.TVLiveListByIdReq;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.biz.dynamicconfig.DynamicConfigModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.wup.api.IFunctionTranspotModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.jce.wup.UniPacket;
import com.duowan.kiwitv.StartHost;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * WUP requests as the app builds them, and its calls, from the app's start, against the stub server
 * (catalogue stubdata-wup, whose dynamic config sends calls over HTTP to wup.url).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WupCallTest {
    private static final String TRANSPORTERS = "{\"default\":\"2\",\"mobileui#getTVBanner\":\"5\"}";

    @Before
    public void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-wup");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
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

    /** Dynamic config job: fetched over WUP at the start, handed on the bus to the transport module, restored from cache at the next start. */
    @Test
    public void dynamicConfigIsFetchedAppliedAndRestoredAtNextStart() throws Exception {
        IFunctionTranspotModule transport = started();
        assertEquals(5, transport.getTransportType("mobileui#getTVBanner"));
        assertEquals(2, transport.getTransportType("mobileui#getTVLiveListByGameId"));
        Thread.sleep(500); // the disk cache is written asynchronously
        assertEquals(TRANSPORTERS, new DynamicConfigModule().getConfig().get("hyadr_function_transporters"));
    }

    /** A request the server refuses (unknown video) -> error path; a live list -> success; then the server out of reach -> NetFirst answers from cache. */
    @Test
    public void callsReachTheirCallbacksAndFallBackToCache() throws Exception {
        started();
        final Result<GetVideoInfoRsp> refused = new Result<>();
        new GameLiveWupFunction.getVideoInfo(404) {
            @Override
            public void onError(DataException error, boolean fromCache) {
                refused.onError(0, error.toString(), fromCache);
            }
        }.execute();
        assertNotNull("error path not reached", refused.await().error);

        Result<TVLiveListByIdRsp> r = liveList();
        assertNotNull("success path not reached: " + r.error, r.rsp);
        assertEquals(2, r.rsp.iTotalCount);
        assertEquals("Evening match", r.rsp.vItems.get(0).sTitle);
        assertTrue(!r.fromCache);

        Thread.sleep(500); // the disk cache is written asynchronously
        String url = System.getProperty(WupUrl.KEY_WUP_URL);
        System.setProperty(WupUrl.KEY_WUP_URL, "http://127.0.0.1:1/");
        try {
            r = liveList();
        } finally {
            System.setProperty(WupUrl.KEY_WUP_URL, url);
        }
        assertNull(r.error);
        assertEquals(2, r.rsp.iTotalCount);
        assertTrue(r.fromCache);
    }

    /** Game live list pages of one section are cached apart: out of reach, each page answers with its own lives. */
    @Test
    public void gameLiveListPagesFallBackToTheirOwnCache() throws Exception {
        started();
        assertEquals("Ava", gameLivePage(0).rsp.vLives.get(0).sNick);
        assertEquals("Ben", gameLivePage(1).rsp.vLives.get(0).sNick);

        Thread.sleep(500); // the disk cache is written asynchronously
        String url = System.getProperty(WupUrl.KEY_WUP_URL);
        System.setProperty(WupUrl.KEY_WUP_URL, "http://127.0.0.1:1/");
        Result<MGetLiveListRsp> r;
        try {
            r = gameLivePage(0);
        } finally {
            System.setProperty(WupUrl.KEY_WUP_URL, url);
        }
        assertNull(r.error);
        assertTrue(r.fromCache);
        assertEquals("Ava", r.rsp.vLives.get(0).sNick);
    }

    /** The app started from its manifest, once its dynamic config has set the transports. */
    private static IFunctionTranspotModule started() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        IFunctionTranspotModule transport = ServiceRepository.instance().getService(IFunctionTranspotModule.class);
        for (int i = 0; i < 500 && transport.getTransportType("mobileui#getTVBanner") != 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return transport;
    }

    private static Result<TVLiveListByIdRsp> liveList() throws InterruptedException {
        Result<TVLiveListByIdRsp> r = new Result<>();
        ServiceRepository.instance().getService(IHomeModule.class).getTVLiveListByGameId(1, "", 0, r);
        return r.await();
    }

    /** One live a page of section 1, through the home module. */
    private static Result<MGetLiveListRsp> gameLivePage(int page) throws InterruptedException {
        Result<MGetLiveListRsp> r = new Result<>();
        ServiceRepository.instance().getService(IHomeModule.class).getMGameLiveList(0, page, 1, 1, r);
        return r.await();
    }

    private static class Result<T> implements BaseModule.AsyncCallBack<T> {
        volatile T rsp;
        volatile String error;
        volatile boolean fromCache;
        volatile boolean done;

        @Override
        public void onResponse(T response, Object fromCache) {
            rsp = response;
            this.fromCache = Boolean.TRUE.equals(fromCache);
            done = true;
        }

        @Override
        public void onError(int code, String msg, boolean fromCache) {
            error = msg;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }
}
