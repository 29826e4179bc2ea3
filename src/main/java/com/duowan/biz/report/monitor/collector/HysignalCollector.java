/*
 * Collects reports from the hysignal long-link layer in two ways. Text reports from onReport are
 * buffered by timestamp and sent as a batch every 20 seconds: a pipe-separated line per entry,
 * prefixed with device, network and user fields, posted over HTTP and gzipped when large.
 * Connection-error events become "hysignal" metrics through MonitorSDK. Errors that arrive before
 * the first onConfig are held in a small cache, which onConfig sends if it turns reporting on and
 * then always clears. The batch state is shared between the reporting thread and MonitorThread
 * through mLock, and only mSender and onReport touch mHasPendingWork.
 */
package com.duowan.biz.report.monitor.collector;

import android.os.Build;
import android.support.annotation.NonNull;

import com.duowan.HUYA.UserId;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.report.monitor.ExperimentManager;
import com.duowan.biz.wup.WupHelper;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.utility.MonitorThread;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;
import com.dallevex.hysignal.core.HySignalReportListener;
import com.tencent.mars.comm.NetStatusUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class HysignalCollector implements
        OnStatusChangeListener,HySignalReportListener,HySignalLongLinkConnectErrorListener {
    private static final long CALLBACK_DURATION = 20 * 1000L;
    private static final int TIMEOUT = 10000;
    private static final String VERSION = "2";

    /**
     * Millisecond timestamps key the buffer, so two reports within the same millisecond share a
     * key and the later one overwrites the earlier.
     */
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * The single instance keeps the buffer, cache and config flags shared by all hysignal
     * callbacks.
     */
    private static final HysignalCollector sInstance = new HysignalCollector();

    /**
     * This flag changes only in onConfig, so it stays false and onReport buffers nothing until a
     * config enables it.
     */
    private boolean mEnabled;
    /**
     * Set after the first onConfig. Until then connection errors are cached instead of reported.
     */
    private boolean mConfiged;
    /**
     * True while a send is scheduled. It stops onReport from posting a second copy of mSender.
     */
    private boolean mHasPendingWork;
    private final Object mLock = new Object();
    /**
     * Each run takes the current buffer and leaves a fresh map in its place under mLock, so
     * reports arriving during the upload go into the next batch.
     */
    private Runnable mSender = new Runnable() {
        @Override
        public void run() {
            final Map<String, String> tmp;

            synchronized (mLock) {
                tmp = mBufferList;
                mBufferList = new HashMap<>();
            }

            // An empty buffer ends the cycle. Clearing the flag lets the next onReport schedule
            // the sender again.
            if (tmp.isEmpty()) {
                mHasPendingWork = false;
            } else {
                MonitorThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer builder = new StringBuffer();
                        UserId userId = WupHelper.getUserId();
                        // The UA string must contain at least one "&", because the first two parts
                        // become separate fields in each line.
                        String[] userAttach = userId.getSHuYaUA().split("&");
                        int strength = NetStatusUtil.getStrength(BaseApp.gContext);
                        String netType = NetStatusUtil.getNetTypeString(BaseApp.gContext);
                        String isp = NetStatusUtil.getISPName(BaseApp.gContext);
                        int ispCode = NetStatusUtil.getISPCode(BaseApp.gContext);
                        String deviceId = DeviceUtils.getDeviceId(BaseApp.gContext);

                        // Each buffered entry becomes one line. It starts with VERSION and the
                        // timestamp key, has the device, network and user fields in between, and
                        // ends with the raw report data, all separated by "|".
                        for (String key : tmp.keySet()) {
                            builder.append(VERSION).append("|")
                                    .append(key).append("|")
                                    .append(deviceId).append("|")
                                    .append(StringUtil.formatString(Build.BRAND + "_" + Build.MODEL)).append("|")
                                    .append(String.valueOf(Build.VERSION.SDK_INT)).append("|")
                                    .append(isp).append(" ").append(ispCode).append("|")
                                    .append(netType).append("|")
                                    .append(strength).append("|")
                                    .append(userAttach[0]).append("|")
                                    .append(userAttach[1]).append("|")
                                    .append(userId.getLUid()).append("|")
                                    .append(userId.getSGuid()).append("|")
                                    .append(ExperimentManager.getInstance().getExperiment()).append("|")
                                    .append(tmp.get(key)).append("\n");
                        }

                        tmp.clear();
                        // The response and any failure are ignored, so a batch that fails to send
                        // is lost.
                        post("https://report.example/signal/report", builder.toString().getBytes());
                    }
                });
                // The sender reschedules itself after handing off a non-empty batch. It keeps
                // running every 20 s until a run finds the buffer empty.
                MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
            }
        }
    };
    /**
     * Replaced, not cleared, by each sender run, so the map being read on MonitorThread is no
     * longer the one onReport writes to.
     */
    private Map<String, String> mBufferList = new HashMap<>();

    private HysignalCollector() {

    }

    public static HysignalCollector getInstance() {
        return sInstance;
    }

    /**
     * Returns the response body only for HTTP 200. Any exception or other status gives null, and
     * the connection is closed on every path once it was opened.
     */
    private static byte[] post(String url, byte[] bytes) {
        byte[] result = null;

        if (bytes != null) {
            HttpURLConnection conn = null;

            try {
                conn = write(url, bytes, TIMEOUT);

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = read(conn.getInputStream());
                }
            } catch (Exception e) {
                // 上报失败直接忽略
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return result;
    }

    /**
     * The compressed bytes are read only after close, which writes out the gzip trailer.
     */
    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(bytes);
        gzip.close();
        return baos.toByteArray();
    }

    /**
     * Opens a POST and writes the body, but leaves reading the response to the caller. The 10000
     * ms timeout applies to connecting only.
     */
    private static HttpURLConnection write(String url, byte[] data, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/plain");

        //数据超过1024字节时做一下压缩
        if (data.length > 1024) {
            // Only bodies over 1024 bytes are compressed. For example, a 3000-byte batch is sent
            // gzipped, and its Content-Length is set below to the compressed size.
            data = gzip(data);
            conn.setRequestProperty("Content-Encoding", "gzip");

        }

        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        conn.getOutputStream().write(data);
        return conn;
    }

    /**
     * Copies the stream in 4096-byte chunks until end of stream. An IOException returns whatever
     * was read up to that point.
     */
    private static byte[] read(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {

        }

        return output.toByteArray();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject jsonObject) {
        boolean enabled = false;

        if (jsonObject != null) {
            enabled = jsonObject.optBoolean("enabled");
        }

        // The cache is sent only when this config turns reporting from off to on. It is cleared in
        // every case below.
        if (enabled != mEnabled) {
            mEnabled = enabled;

            if (enabled) {
                sendCache();
            }
        }

        // Cached errors are kept for at most one config. Once mConfiged is set, later errors skip
        // the cache.
        clearCache();
        mConfiged = true;
    }

    @Override
    public void onReport(String data) {
        if (mEnabled) {
            // The key is the local time at receipt, not a time carried in the data.
            String key = TIME_FORMAT.format(new Date());

            synchronized (mLock) {
                mBufferList.put(key, data);
            }

            // Only the first report after the sender goes idle schedules it. Later reports just
            // add to the buffer.
            if (!mHasPendingWork) {
                MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
            }

            mHasPendingWork = true;
        }
    }

    @Override
    public void onLongLinkConnectError(int eventType,long time, int errType, int errCode, String ip, int port) {
        KLog.debug("hysignal connect eventType : " + eventType + " errType : " + errType + " errCode : " + errCode);
        // Errors that happen while the device has no network are neither reported nor cached.
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            if (mConfiged) {
                if (mEnabled) {
                    Metric metric = null;

                    //eventType 0-TX连接耗时；1-连接耗时
                    if(eventType == 0){
                        // eventType 0 is reported as "tx_connect_time" and eventType 1 as
                        // "connect_time", each carrying the elapsed time in milliseconds.
                        metric = createReportLongLinkData("tx_connect_time", time, errType, errCode, ip, port);
                    }else if(eventType == 1){
                        metric = createReportLongLinkData("connect_time", time, errType, errCode, ip, port);
                    }

                    MonitorSDK.request(metric);
                }
            } else {
                // Before the first config the enabled state is not yet known, so the event is kept
                // for sendCache.
                saveCache(new CacheData(eventType, time, errType, errCode, ip, port));
            }
        }
    }
    /**
     * Holds one connection-error event with the same arguments as onLongLinkConnectError, so it
     * can be replayed once a config arrives.
     */
    private static class CacheData {
        int eventType; //0-TX 1-普通连接
        long time;
        int errType;
        int errCode;
        String ip;
        int port;

        public CacheData(int eventTyp, long time, int errType, int errCode, String ip, int port) {
            this.eventType = eventTyp;
            this.time = time;
            this.errType = errType;
            this.errCode = errCode;
            this.ip = ip;
            this.port = port;
        }
    }

    /**
     * Guarded by this instance's monitor, a different lock from mLock, which guards the report
     * buffer.
     */
    private ArrayList<CacheData> mCache = new ArrayList<>();

    private void clearCache() {
        this.mCache.clear();
    }

    /**
     * The cache is copied under the lock, and metrics are sent from the copy outside it.
     */
    private void sendCache() {
        ArrayList<CacheData> cacheList = new ArrayList<>();

        // Same monitor as saveCache, so a copy never sees a half-applied add or remove.
        synchronized (this) {
            cacheList.addAll(this.mCache);
        }

        Metric metric = null;

        for (CacheData cache : cacheList) {
            if(cache.eventType == 0){
                metric = createReportLongLinkData("tx_connect_time", cache.time, cache.errType, cache.errCode, cache.ip, cache.port);
            }else if(cache.eventType == 1){
                metric = createReportLongLinkData("connect_time", cache.time, cache.errType, cache.errCode, cache.ip, cache.port);
            }
            MonitorSDK.request(metric);
        }
    }

    private void saveCache(CacheData cacheData) {
        if (cacheData != null) {
            synchronized (this) {
                //最多存5条
                if (this.mCache.size() >= 5) {
                    // The cache holds at most 5 events. A sixth event removes the oldest one
                    // first.
                    this.mCache.remove(0);
                }
                this.mCache.add(cacheData);
            }
        }
    }

    /**
     * The host dimension joins ip and port with an underscore. The metric's success and
     * return-code fields carry the error type and code exactly as received.
     */
    @NonNull
    private Metric createReportLongLinkData(String metricName, long time, int errType, int errCode, String ip, int port) {
        Metric metric;
        metric = MonitorSDK.createMetric("hysignal", metricName, time, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> vDimension = new ArrayList<>();
        vDimension.add(new Dimension("host", String.format(Locale.US, "%s_%d", ip, port)));
        metric.vDimension = vDimension;
        metric.iSuccess = errType;
        metric.iRetCode = errCode;
        return metric;
    }

}
