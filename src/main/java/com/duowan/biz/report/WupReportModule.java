/*
 * Buffers report items and sends them as one encoded packet by HTTP POST, either once 50 have
 * piled up or when sendItems is reached through the static flushItems helper. The constructor
 * posts a flush task one minute out, and scheduleFlush posts another each time it is called. Each
 * send wraps the whole buffer in one ClientItem and then empties the buffer.
 */
package com.duowan.biz.report;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.biz.report.huya.ClientBaseItem;
import com.duowan.biz.report.huya.ClientItem;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;

import ryxq.BaseModule;
import ryxq.AppAssert;
import ryxq.WupReportFlushTask;
import ryxq.WupReportResponseHandler;
import ryxq.ProtoChannelFactory;

public class WupReportModule extends BaseModule {

    private static final String TAG = "WupReportModule";

    private static final int REPORT_DELAY_MS = 60 * 1000; // 1 min 间隔
    private static final int MAX_BATCH_SIZE = 50;

    private static final String REPORT_URL = "http://stat.wup.example";

    private ArrayList<ClientBaseItem> items;

    public static void flushItems(WupReportModule self) {
        self.sendItems();
    }

    public static void scheduleNextFlush(WupReportModule self) {
        self.scheduleFlush();
    }

    public WupReportModule() {
        channel = ProtoChannelFactory.create("yy.wupreport");
        items = new ArrayList<ClientBaseItem>();
        scheduleFlush();
    }

    private void scheduleFlush() {
        BaseApp.runAsyncDelayed(new WupReportFlushTask(this), REPORT_DELAY_MS);
    }

    public void addClientBaseItem(ClientBaseItem item) {
        AppAssert.check(item != null);
        items.add(item);
        // Reaching 50 sends at once instead of waiting for the timer, so the buffer never holds
        // more than 50 after an add.
        if (items.size() >= MAX_BATCH_SIZE) {
            sendItems();
        }
    }

    private void sendItems() {
        if (items.size() == 0)
            return;
        ClientItem item = new ClientItem();
        item.setItems(items);
        sendPacket(item);
        // The list is serialized inside sendPacket before this clear runs, so the request body
        // already contains the items being removed.
        items.clear();
    }

    private void sendPacket(ClientItem item) {
        UniPacket packet = new UniPacket();
        packet.setServantName("ReportServer");
        packet.setFuncName("report");
        packet.put("byteData", item.toByteArray());
        packet.put("sourceType", 1);
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setContentType("application/octet-stream");
        params.setBody(packet.encode());
        HttpClient.post(REPORT_URL, params, new WupReportResponseHandler(this));
    }
}
