/*
 * Finds the server addresses the signal client should use, from a disk cache and then from a
 * launch server. init pushes any cached answer for the current network into HySignalClient at
 * once. doLaunch then starts a worker thread that posts an encoded getIpList request to a list of
 * candidate addresses until one answers. The answer is cached and handed to HySignalClient through
 * updateIpList. If no list has been pushed within 60 seconds of init, empty lists are pushed
 * instead.
 */
package com.dallevex.hysignal.dolaunch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.jce.wup.UniPacket;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.jce.IpDeliverItem;
import com.dallevex.hysignal.jce.IpDeliverReq;
import com.dallevex.hysignal.jce.IpDeliverRsp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class HySignalDoLaunch {

    /**
     * Supplies the uid, guid and UA that getBody reads each time it builds a request body.
     */
    public interface HySignalDolauchReq {
        long getUid();

        String getGuid();

        String getUA();
    }

    private static final String TAG = "HySignalDoLaunch";

    private static final String DEFAULT_DOLAUNCH_URL_RELEASE = "https://cdn.signal.example";
    private static final String DEFAULT_URL_RELEASE = "https://signal.example";
    private static final String DEFAULT_URL_DEBUG  = "http://test.signal.example:8084";

    private static final String PREFIX_HTTP = "http://";
    private static final String PREFIX_HTTPS = "https://";
    /**
     * Fallback addresses that are appended last to each release-mode task, after the cached and
     * domain addresses.
     */
    private final String[] BACKUP_IPS = {
            "203.0.113.1:80",
            "203.0.113.2:80",
            "203.0.113.3:80",
            "203.0.113.4:80",
            "203.0.113.5:80",
            "203.0.113.6:80",
            "203.0.113.7:80",
            "203.0.113.8:80"
    };


    private HySignalDolauchReq mHySignalDolauchReq;
    /**
     * Volatile because the worker thread sets it through updateIpList and the main thread reads it
     * in the delayed 60-second check.
     */
    private volatile boolean mIsDoLaunchSucceed = false;

    private boolean mIsTestEnv = false;

    private Context mContext;

    private HySignalIpListDiskCache mCache;

    private static HySignalDoLaunch sInstance;
    /**
     * Static and checked under the instance lock, so only the first init call takes effect.
     * doLaunch and removeIps do nothing until it is true.
     */
    private static boolean sIsInitialized = false;

    private HySignalDoLaunch() {
    }

    public static synchronized HySignalDoLaunch getInstance() {
        if (null == sInstance) {
            sInstance = new HySignalDoLaunch();
        }

        return sInstance;
    }

    public synchronized void init(Context context, HySignalDolauchReq hySignalDolauchReq, String cacheDir, boolean isDebug, HySignalLog log) {
        if (context == null) {
            throw new NullPointerException("context can't be null");
        }

        // A null context throws even on later calls. Any non-null arguments after the first call
        // are ignored.
        if (!sIsInitialized) {
            mContext = context;
            mHySignalDolauchReq = hySignalDolauchReq;
            mIsTestEnv = isDebug;
            HySignalLogProxy.getInstance().init(log);

            mCache = new HySignalIpListDiskCache(cacheDir);

            sIsInitialized = true;

            String networkName = NetworkUtil.getNetworkName(mContext);
            // Applying the cached answer also sets mIsDoLaunchSucceed, so the forced empty update
            // below is skipped whenever a cache entry exists.
            IpDeliverRsp rsp = getIpDeliverRspFromCache(networkName);
            if (rsp != null) {
                updateIpList(getIpDeliverRspFromCache(networkName).getVItem());
            }

            //60s内doLaunch没有成功，就用空列表强制更新
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main looper 60 seconds after the first init. It only acts if
            // updateIpList has not been called by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsDoLaunchSucceed) {
                        HySignalLogProxy.getInstance().info(TAG, "force update HySignalClient IpList");
                        HySignalClient.updateIpList(new ArrayList<String>(), new ArrayList<String>());
                    }
                }
            }, 60 * 1000);
        }
    }

    /**
     * Each call starts a new thread with its own task, so its address list and retry count start
     * fresh.
     */
    public void doLaunch() {
        if (sIsInitialized) {
            new Thread(new doLaunchTask()).start();
        }
    }

    /**
     * Owns one launch attempt sequence. ipAddresses holds every candidate URL in order, and
     * currentRetryCount selects the next one and limits how many tries happen.
     */
    private class doLaunchTask implements Runnable {
        List<String> ipAddresses = new ArrayList<>();
        String networkName;
        int currentRetryCount;
        boolean isStop = false;

        /**
         * Builds the try order in release mode: the CDN address twice, then type-1 addresses from
         * the cache, then the plain domain, then BACKUP_IPS. Debug mode keeps only the cached
         * addresses and the debug URL.
         */
        doLaunchTask() {
            networkName = NetworkUtil.getNetworkName(mContext);
            currentRetryCount = 0;
            if (!mIsTestEnv) {
                ipAddresses.add(DEFAULT_DOLAUNCH_URL_RELEASE); // 这里是两个线上地址
                ipAddresses.add(DEFAULT_DOLAUNCH_URL_RELEASE);
            }

            IpDeliverRsp rsp = getIpDeliverRspFromCache(networkName);
            if (rsp != null) {
                List<IpDeliverItem> ipDeliverItemList = rsp.getVItem();
                if (ipDeliverItemList != null) {
                    for (IpDeliverItem item : ipDeliverItemList) {
                        if (item.getEProxyType() == 1 && item.getVIp() != null) {
                            for (String ip : item.getVIp()) {
                                ipAddresses.add(wrapIpWithPrefix(ip));
                            }
                        }
                    }
                }
            }
            // Always added, so the list is never empty and the modulo in getUrl cannot divide by
            // zero.
            ipAddresses.add(mIsTestEnv ? DEFAULT_URL_DEBUG : DEFAULT_URL_RELEASE); // 缓存地址之后，使用普通的域名访问
            if (!mIsTestEnv) {
                for (String ip : BACKUP_IPS) {
                    ipAddresses.add(wrapIpWithPrefix(ip));
                }
            }
        }

        private String wrapIpWithPrefix(String addr) {
            if (!addr.startsWith(PREFIX_HTTP) && !addr.startsWith(PREFIX_HTTPS)) {
                if (addr.contains(":")) {
                    String ipOrDomianNamePart = addr.substring(0, addr.lastIndexOf(":"));
                    if (NetworkUtil.isIpAddress(ipOrDomianNamePart)) {
                        addr = PREFIX_HTTP + addr;
                    } else {
                        addr = PREFIX_HTTPS + ipOrDomianNamePart;
                    }
                } else {
                    if (NetworkUtil.isIpAddress(addr)) {
                        addr = PREFIX_HTTP + addr;
                    } else {
                        addr = PREFIX_HTTPS + addr;
                    }
                }
            }
            return addr;
        }

        /**
         * Cycles through the list by retry count. With 11 entries, the twelfth try (count 11) goes
         * back to index 0.
         */
        public String getUrl() {
            String ipAddress;
            int count = ipAddresses.size();
            int index = currentRetryCount % count;
            ipAddress = ipAddresses.get(index);
            HySignalLogProxy.getInstance().info(TAG, "getUrl ipAddresses " + ipAddress);
            return ipAddress;
        }

        /**
         * Loops until isStop is set. Each pass opens a fresh connection, and the finally block
         * closes the stream and disconnects whether the pass succeeds or fails.
         */
        @Override
        public void run() {
            while (!isStop) {
                DataOutputStream os = null;
                HttpURLConnection conn = null;
                String url = getUrl();
                try {
                    URL connectUrl = new URL(url);
                    conn = (HttpURLConnection) connectUrl.openConnection();
                    conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());

                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);

                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    // Sends the service host name even when the URL holds a bare IP address.
                    conn.addRequestProperty("Host", "signal.example");

                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    os = new DataOutputStream(conn.getOutputStream());
                    os.write(getBody());
                    os.close();

                    // A status outside 200–299 is turned into an IOException, so it is retried
                    // like a network error.
                    final int responseCode = conn.getResponseCode();
                    if (responseCode < 200 || responseCode > 299) {
                        throw new IOException();
                    }

                    // Once a 2xx response arrives, the loop stops even if decoding or caching
                    // fails. Only a successful decode updates the cache and the client.
                    try {
                        UniPacket uniPacket = new UniPacket();
                        uniPacket.decode(HySignalIpListDiskCache.getBytesFromInputStream(conn.getInputStream()));
                        IpDeliverRsp ipDeliverRsp = WupUtil.getObject(uniPacket, "tRsp", new IpDeliverRsp());
                        HySignalLogProxy.getInstance().info(TAG, "ipDeliverRsp = " + ipDeliverRsp);
                        putIpDeliverRspToCache(networkName, ipDeliverRsp);

                        updateIpList(ipDeliverRsp.getVItem());
                        isStop = true;
                    } catch (Exception e) {
                        HySignalLogProxy.getInstance().error(TAG, e.getMessage());
                        isStop = true;
                    }
                } catch (SocketTimeoutException e) {
                    // Timeouts are caught here, ahead of the general IOException handler, so they
                    // retry without being logged as errors.
                    attemptRetryOnException();
                } catch (ConnectTimeoutException e) {
                    attemptRetryOnException();
                } catch (MalformedURLException e) {
                    // A bad URL ends the whole task rather than moving on to the next address.
                    HySignalLogProxy.getInstance().error(TAG, e.getMessage());
                    isStop = true;
                } catch (IOException e) {
                    // Other I/O failures, including non-2xx statuses, are logged and then retried
                    // on the next address.
                    HySignalLogProxy.getInstance().error(TAG, e.getMessage());
                    attemptRetryOnException();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }

        /**
         * Stops once the count exceeds the list size. With n addresses this allows n+1 tries, and
         * the first address is tried twice.
         */
        private void attemptRetryOnException() {
            HySignalLogProxy.getInstance().debug(TAG, "attemptRetryOnException currentRetryCount = %d", currentRetryCount);
            ++currentRetryCount;
            if (currentRetryCount > ipAddresses.size()) {
                isStop = true;
            }
        }
    }

    /**
     * In release mode, "wifi" gives "launch#getIpList#wifi". In debug mode it gives
     * "debug_launch#getIpList#wifi", so the two environments never share entries.
     */
    public String getCacheKey(String networkName) {
        String key = String.format("%s#%s", "launch", "getIpList");
        if (mIsTestEnv) {
            key = String.format("%s%s", "debug_", key);
        }
        String realKey = String.format("%s#%s", key, networkName);
        return realKey;
    }

    /**
     * Looks up the exact network name first. If that misses and the name contains "wifi", it tries
     * the shared wifi entry, and then falls back to the "common" entry.
     */
    private IpDeliverRsp getIpDeliverRspFromCache(String networkName) {
        IpDeliverRsp rsp = mCache.get(getCacheKey(networkName));
        if (rsp == null && networkName.contains("wifi")) {
            rsp = mCache.get(getCacheKey("wifi"));
        }

        if (rsp == null) {
            rsp = mCache.get(getCacheKey("common"));
        }
        return rsp;
    }

    /**
     * Writes the same bytes under the exact network key, under the wifi key for wifi networks, and
     * always under "common". This feeds each fallback step used by getIpDeliverRspFromCache.
     */
    private void putIpDeliverRspToCache(String networkName, IpDeliverRsp rsp) {
        mCache.put(getCacheKey(networkName), rsp.toByteArray());
        if (networkName != null && networkName.contains("wifi")) {
            mCache.put(getCacheKey("wifi"), rsp.toByteArray());
        }

        mCache.put(getCacheKey("common"), rsp.toByteArray());
    }

    /**
     * Passes the removal straight to the disk cache, and only after init.
     */
    public void removeIps(List<String> vRemoveIps) {
        if (sIsInitialized) {
            mCache.removeIps(vRemoveIps);
        }
    }

    /**
     * Wraps an IpDeliverReq as "tReq" in a launch/getIpList packet, which run reads back as
     * "tRsp".
     */
    private byte[] getBody() {
        IpDeliverReq req = new IpDeliverReq();
        req.setLUid(mHySignalDolauchReq.getUid());
        req.setSGuid(mHySignalDolauchReq.getGuid());
        req.setSUA(mHySignalDolauchReq.getUA());

        Map<String, Object> wupContext = new HashMap<>();
        wupContext.put("tReq", req);

        UniPacket uniPacket = WupUtil.create("launch", "getIpList", wupContext);
        // Without a packet, an empty body is still posted.
        if (null == uniPacket) {
            return new byte[0];
        }

        return uniPacket.encode();
    }

    /**
     * Sets the success flag even when the list is null or empty, then always pushes both lists to
     * HySignalClient.
     */
    public void updateIpList(List<IpDeliverItem> list) {
        mIsDoLaunchSucceed = true;
        ArrayList<String> urlIps = new ArrayList<>();
        ArrayList<String> wsIps = new ArrayList<>();

        if (list != null) {
            for (IpDeliverItem item : list) {
                // Takes the whole address list of a type-1 item, so a later type-1 item replaces
                // an earlier one.
                if (item.getEProxyType() == 1) {
                    // 不break，继续循环处理ws ip
                    urlIps = item.getVIp();
                } else if (item.getEProxyType() == 5 && item.getVIp() != null) {
                    for (String ip : item.getVIp()) {
                        if (ip.endsWith(":80")) {
                            String pureIp = ip.substring(0, ip.length() - 3);
                            if (NetworkUtil.isIpAddress(pureIp)) {
                                wsIps.add(ip.substring(0, ip.length() - 3));
                            }
                        }
                    }
                }
            }
        }
        // Pushes both lists together, even when no items matched and both are empty.
        HySignalClient.updateIpList(urlIps, wsIps);
    }
}
