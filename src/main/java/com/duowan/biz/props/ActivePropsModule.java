/*
 * Keeps the props manager in step with the server's active props list. A list notice carries props
 * XML, and parseProps replaces the manager's contents. Each prop whose files are already cached is
 * added at once; the rest are queued and downloaded one at a time through downloadNext and its
 * callback. When nothing needs downloading, readiness is announced right away, and
 * notifyPropsResult turns the final state into a ready or failed event.
 */
package com.duowan.biz.props;

import com.duowan.ark.http.HttpClient;
import com.duowan.biz.GameApp;
import com.duowan.biz.def.Event_Game;
import com.duowan.jce.wup.UniPacket;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import ryxq.AppContext;
import ryxq.AppLogger;
import ryxq.Prop;
import ryxq.PropDownloadCallback;
import ryxq.PropsParser;
import ryxq.PropsProto;
import ryxq.UserInfoProvider;

/**
 * mobile activity props module, for download and parse activity props.
 * 
 */
public class ActivePropsModule extends BizModel {

    private static final String TAG = "ActivePropsModule";

    private static final int TIMEOUT_MS = 60000;

    private static final String SERVER_URL_ALT = "http://203.0.113.10:8084";
    private static final String WUP_URL = "http://wup.example";

    /**
     * Chosen once at class load: the test environment uses the alternate server address, and every
     * other environment uses the WUP address.
     */
    private static final String SERVER_URL = AppContext.isTestEnv() ? SERVER_URL_ALT : WUP_URL;

    private PropsParser parser;

    public ActivePropsModule() {
        init();
    }

    public void onActivePropsListNoticePacketV2(PropsProto.ActivePropsListNotice action) {
        AppLogger.debug(TAG, "onActivePropsListNoticePacketV2 ");
        parseProps(action.propsXml);
    }

    private void init() {
        parser = new PropsParser();
        Event_Biz.JoinChannel.register(this, "onJoinChannel");
    }

    public void onJoinChannel() {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName("PropsServer");
        uniPacket.setFuncName("getPropsListXmlStr");
        uniPacket.put("userId", UserInfoProvider.getUserId());
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setContentType("application/octet-stream");
        params.setData(uniPacket.encode());
    }

    /**
     * A null parse result leaves the manager's current props untouched. An empty list is only
     * warned about, then still clears the manager and, with nothing queued, sends
     * ActivePropsReady.
     */
    private void parseProps(String xmlRes) {
        AppLogger.info(TAG, "props ready to reset");
        ArrayList<Prop> activeList = parser.parse(xmlRes);
        if (null == activeList) {
            AppLogger.error(TAG, "parse props null");
            return;
        }

        if (activeList.isEmpty()) {
            AppLogger.warn(TAG, "parse props empty");
        }

        PropsMgr.getInstance().clear();

        Queue<Prop> propsQueue = new LinkedList<>();
        for (Prop e : activeList) {
            if (UserInfoProvider.isPropCached(e)) {
                PropsMgr.getInstance().addProp(e);
            } else {
                propsQueue.offer(e);
            }
        }

        if (propsQueue.isEmpty()) {
            Event_Game.ActivePropsReady.send();
            return;
        }

        downloadNext(propsQueue);
    }

    /**
     * Takes the prop at the head of the queue, removes its old prop and icon files, then downloads
     * into the prop file with both timeout arguments set to 60 s. The callback receives the rest
     * of the queue. With no props directory, nothing is polled or downloaded.
     */
    private void downloadNext(Queue<Prop> propsQueue) {
        String fileName = null;
        String propsDir = UserInfoProvider.getPropsDir();
        if (null != propsDir) {
            Prop curProp = propsQueue.poll();
            UserInfoProvider.ensureDir(propsDir);
            UserInfoProvider.deleteProp(propsDir, curProp);
            UserInfoProvider.deleteIcon(propsDir, curProp);
            fileName = UserInfoProvider.getPropFile(propsDir, curProp);
            File propFile = new File(fileName);

            GameApp.gAsyncHttpClient.download(curProp.getUrl(), null, new PropDownloadCallback(this,propFile,propsQueue,curProp,propsDir), TIMEOUT_MS, TIMEOUT_MS);
        }

    }

    /**
     * Any prop in the manager counts as success; errCode is reported only when the manager is
     * empty.
     */
    private void notifyPropsResult(int errCode) {
        if (PropsMgr.getInstance().hasProps()) {
            Event_Game.ActivePropsReady.send();
        } else {
            Event_Game.ActivePropsFailed.send(errCode);
        }

    }
}
