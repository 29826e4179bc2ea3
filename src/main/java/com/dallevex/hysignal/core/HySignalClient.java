/*
 * Runs the signal client as static state. init or a later trigger starts one daemon link thread,
 * which connects, reads frames until the link fails, tears it down, marks it disconnected and
 * sleeps, and repeats while an address exists. Each call from newCall runs on a cached pool: an
 * attempt prefers the long link and waits for the reader thread's answer, or else posts over the
 * short link. Link fields are guarded by the class lock and the IP lists by the sWupIps monitor.
 */
package com.dallevex.hysignal.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signal link: one long TCP link to the signal server, plus a short-link (HTTP POST) path.
 * The long link's address is the setting {@link #ADDRESS_PROPERTY} ("host:port"), else the first
 * ws address that the server handed over by updateIpList; the short link posts to
 * {@link #HTTP_PROPERTY} (a base URL) + cgi, else to the first wup address.
 * Long-link frame (big-endian): int length, then byte type (1 request, 2 response, 3 push,
 * 4 heartbeat), int seq, int code (cmdId / errCode / uri), long msgId, UTF text (cgi / groupId),
 * int bodyLength, body.
 */
public final class HySignalClient {
    private static final String TAG = "HySignalClient";
    public static final String ADDRESS_PROPERTY = "hysignal.address";
    public static final String HTTP_PROPERTY = "hysignal.http";
    static final int TYPE_REQUEST = 1, TYPE_RESPONSE = 2, TYPE_PUSH = 3, TYPE_HEARTBEAT = 4;
    private static final int STATE_DISCONNECTED = 0, STATE_CONNECTING = 1, STATE_CONNECTED = 4;
    /**
     * Error types passed to Callback as errType; ERR_CANCEL equals the value 10 that the Callback
     * contract uses for cancelled.
     */
    private static final int ERR_NOT_CONNECTED = 1, ERR_IO = 2, ERR_TIMEOUT = 3, ERR_SERVER = 4, ERR_CANCEL = 10;
    /**
     * Milliseconds used for the short-link timeouts and the long-link wait when a request's
     * totalTimeout is 0 or less.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    /**
     * Null until init receives a context; while it is null, no link thread starts and
     * isNetworkAvailable returns false.
     */
    private static Context sContext;
    private static volatile String sAddress;
    private static volatile int sLinkStatus = STATE_DISCONNECTED;
    private static volatile int sAutoConnectIntervalMs = 5000;
    private static volatile Socket sSocket;
    /**
     * Set and cleared only under the class lock, together with sSocket, so writeFrame never sees a
     * half-set link.
     */
    private static DataOutputStream sOut;
    private static Thread sLinkThread;
    /**
     * Both IP lists are read and replaced only under this list's monitor.
     */
    private static final List<String> sWupIps = new ArrayList<>();
    private static final List<String> sWsIps = new ArrayList<>();
    private static final List<PushListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * Maps each in-flight long-link seq to its call; the reader removes an entry on a response,
     * run removes it after waiting, and a disconnect clears the map.
     */
    private static final Map<Integer, RealCall> sPending = new ConcurrentHashMap<>();
    private static final AtomicInteger sSeq = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static HySignalLongLinkConnectErrorListener sConnectErrorListener;
    private static HySignalReportListener sReportListener;

    private HySignalClient() {
    }

    public static synchronized void init(Context context, boolean isTest, String address, boolean useHttpDns) {
        sContext = context == null ? null : context.getApplicationContext();
        sAddress = address;
        KLog.info(TAG, "init test=%b address=%s httpDns=%b", isTest, address, useHttpDns);
        connectIfNeed();
    }

    public static int getLinkStatus() {
        return sLinkStatus;
    }

    public static boolean isNetworkAvailable() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void addPushListener(PushListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static Call newCall(Request request) {
        return new RealCall(request);
    }

    public static void onNetworkChange() {
        connectIfNeed();
    }

    public static void updateIpList(List<String> wupIps, List<String> wsIps) {
        // Both lists are swapped under one lock, so readers never see new wup addresses alongside
        // old ws ones.
        synchronized (sWupIps) {
            sWupIps.clear();
            sWupIps.addAll(wupIps);
            sWsIps.clear();
            sWsIps.addAll(wsIps);
        }
        connectIfNeed();
    }

    /** Frequency limits of pushes per uri, see HySignalWrapper.updateConfig. */
    public static void updateConfig(Map<String, String> config) {
        com.dallevex.hysignalwrapper.HySignalWrapper.getInstance().updateConfig(config);
    }

    /** Seconds between reconnect attempts; 0 or less keeps the default. */
    public static void setAutoConnectInterval(int seconds) {
        if (seconds > 0) {
            sAutoConnectIntervalMs = seconds * 1000;
        }
    }

    public static void setLongLinkConnectErrorListener(HySignalLongLinkConnectErrorListener listener) {
        sConnectErrorListener = listener;
    }

    public static void setTaskProfileListener(HySignalReportListener listener) {
        sReportListener = listener;
    }

    static void sendHeartBeat() {
        if (sLinkStatus == STATE_CONNECTED) {
            try {
                writeFrame(TYPE_HEARTBEAT, 0, 0, "", new byte[0]);
            } catch (IOException e) {
                // Closing the socket also makes the link thread's blocked read fail, which starts
                // its reconnect cycle.
                closeLink();
            }
        } else {
            // When not connected, the link thread is restarted if it has ended.
            connectIfNeed();
        }
    }

    private static String longLinkAddress() {
        // Precedence is the proxy's address when set, then the system property, then the init
        // address as the property's default, then the first ws IP with port 80.
        String address = HySignalProxy.getAddress() != null ? HySignalProxy.getAddress() : System.getProperty(ADDRESS_PROPERTY, sAddress);
        if (address == null) {
            synchronized (sWupIps) {
                address = sWsIps.isEmpty() ? null : sWsIps.get(0) + ":80";
            }
        }
        return address;
    }

    private static String shortLinkUrl() {
        String url = System.getProperty(HTTP_PROPERTY);
        if (url == null) {
            synchronized (sWupIps) {
                url = sWupIps.isEmpty() ? null : "http://" + sWupIps.get(0);
            }
        }
        return url;
    }

    private static synchronized void connectIfNeed() {
        // Synchronized and checking isAlive, so at most one link thread runs; with no address, no
        // thread starts.
        if (sContext == null || (sLinkThread != null && sLinkThread.isAlive()) || longLinkAddress() == null) {
            return;
        }
        sLinkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runLink();
            }
        }, "HySignalLink");
        sLinkThread.setDaemon(true);
        sLinkThread.start();
    }

    private static void runLink() {
        String address;
        // The address is looked up again each round, so updated settings or IP lists apply on the
        // next connect; when none is left the thread ends, and connectIfNeed may start a new one.
        while ((address = longLinkAddress()) != null) {
            int colon = address.lastIndexOf(':');
            String host = colon > 0 ? address.substring(0, colon) : address;
            int port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 80;
            long start = System.currentTimeMillis();
            setLinkStatus(STATE_CONNECTING);
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), 10000);
                // Published under the class lock so that writeFrame sees the socket and its stream
                // together.
                synchronized (HySignalClient.class) {
                    sSocket = socket;
                    sOut = new DataOutputStream(socket.getOutputStream());
                }
                setLinkStatus(STATE_CONNECTED);
                // readFrames returns only by throwing; an I/O error lands in the catch below and
                // then in the teardown.
                readFrames(new DataInputStream(socket.getInputStream()));
            } catch (IOException e) {
                KLog.info(TAG, "long link %s:%d closed: %s", host, port, e);
                // Reported only when the failure came before the link was up, that is a failed
                // connect; the arguments are 1, elapsed ms, ERR_IO, 0, host and port.
                if (sConnectErrorListener != null && sLinkStatus != STATE_CONNECTED) {
                    sConnectErrorListener.onLongLinkConnectError(1, System.currentTimeMillis() - start, ERR_IO, 0, host, port);
                }
            }
            closeLink();
            // Moving to disconnected fails every pending call with code -1 and notifies the
            // listeners.
            setLinkStatus(STATE_DISCONNECTED);
            try {
                Thread.sleep(sAutoConnectIntervalMs);
            } catch (InterruptedException e) {
                // Interruption ends the link thread without retrying.
                return;
            }
        }
    }

    private static void readFrames(DataInputStream in) throws IOException {
        while (true) {
            // The length prefix is read but not used; the fields follow in their fixed order.
            in.readInt();
            int type = in.readByte();
            int seq = in.readInt();
            int code = in.readInt();
            long msgId = in.readLong();
            String text = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            // Only responses and pushes are acted on; heartbeats and unknown types are read and
            // skipped.
            if (type == TYPE_RESPONSE) {
                // A seq that is no longer pending, such as one whose call timed out, is dropped.
                RealCall call = sPending.remove(seq);
                if (call != null) {
                    call.onLongLinkResponse(body, code);
                }
            } else if (type == TYPE_PUSH) {
                HySignalMessage message = new HySignalMessage(code, body, text, msgId, false);
                for (PushListener listener : sListeners) {
                    // PushListener2 gets the whole message; plain listeners get the uri code and
                    // the body.
                    if (listener instanceof PushListener2) {
                        ((PushListener2) listener).onPush(message);
                    } else {
                        listener.onPush(code, body);
                    }
                }
            }
        }
    }

    /**
     * Synchronized with closeLink and link setup, so frames written from several call threads
     * never interleave.
     */
    private static synchronized void writeFrame(int type, int seq, int code, String text, byte[] body) throws IOException {
        if (sOut == null) {
            throw new IOException("long link is not connected");
        }
        byte[] utf = text.getBytes("UTF-8");
        // Counts the bytes after the length int: for cgi "/a" and a 10-byte body, 1+4+4+8+2+2+4+10
        // = 35.
        sOut.writeInt(1 + 4 + 4 + 8 + 2 + utf.length + 4 + body.length);
        sOut.writeByte(type);
        sOut.writeInt(seq);
        sOut.writeInt(code);
        sOut.writeLong(0);
        sOut.writeUTF(text);
        sOut.writeInt(body.length);
        sOut.write(body);
        sOut.flush();
    }

    private static synchronized void closeLink() {
        try {
            if (sSocket != null) {
                sSocket.close();
            }
        } catch (IOException ignored) {
        }
        sSocket = null;
        sOut = null;
    }

    private static void setLinkStatus(int status) {
        // Repeated states are ignored, so listeners and pending calls see only real changes.
        if (sLinkStatus == status) {
            return;
        }
        sLinkStatus = status;
        if (status == STATE_DISCONNECTED) {
            for (RealCall call : sPending.values()) {
                // Code -1 marks the call as answered; run maps a negative code to ERR_IO.
                call.onLongLinkResponse(null, -1);
            }
            sPending.clear();
        }
        for (PushListener listener : sListeners) {
            listener.onLinkStateChange(status);
        }
    }

    private static byte[] postShortLink(Request request) throws IOException {
        String base = shortLinkUrl();
        if (base == null) {
            throw new IOException("no short link address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + request.cgi).openConnection();
        int timeout = request.totalTimeout > 0 ? request.totalTimeout : DEFAULT_TIMEOUT;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        try {
            OutputStream os = conn.getOutputStream();
            os.write(request.body);
            os.close();
            // Any non-200 status becomes an IOException, which run counts as ERR_IO and may retry.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + conn.getResponseCode());
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static final class RealCall implements Call, Runnable {
        private final Request mRequest;
        private Callback mCallback;
        private volatile boolean mDone;
        private byte[] mLongLinkBody;
        private int mLongLinkCode;
        /**
         * Guarded by this call's monitor and reset before each long-link attempt.
         */
        private boolean mLongLinkAnswered;

        RealCall(Request request) {
            mRequest = request;
        }

        @Override
        public Request request() {
            return mRequest;
        }

        @Override
        public void enqueue(Callback callback) {
            mCallback = callback;
            sExecutor.execute(this);
        }

        @Override
        public void cancel() {
            // Finishes at once with ERR_CANCEL, and the callback runs on the cancelling thread; a
            // run waiting on the long link wakes, sees mDone, and its own finish does nothing.
            finish(null, ERR_CANCEL, 0);
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            int errType = ERR_NOT_CONNECTED;
            int errCode = 0;
            // A retryCount of 2 gives three attempts, and a negative count gives one; cancelling
            // stops any further attempts.
            for (int attempt = 0; attempt <= Math.max(0, mRequest.retryCount) && !mDone; attempt++) {
                // Channel bit 2 allows the long link and bit 1 the short link, and the long link
                // wins while connected. With only bit 2 set and no link, the attempt does nothing
                // and errType stays ERR_NOT_CONNECTED.
                if ((mRequest.channel & 2) != 0 && sLinkStatus == STATE_CONNECTED) {
                    int seq = sSeq.incrementAndGet();
                    synchronized (this) {
                        mLongLinkAnswered = false;
                    }
                    // Registered before writing, so even a fast response finds the call.
                    sPending.put(seq, this);
                    try {
                        writeFrame(TYPE_REQUEST, seq, mRequest.cmdId, mRequest.cgi, mRequest.body);
                        synchronized (this) {
                            long until = System.currentTimeMillis() + (mRequest.totalTimeout > 0 ? mRequest.totalTimeout : DEFAULT_TIMEOUT);
                            while (!mLongLinkAnswered && !mDone && System.currentTimeMillis() < until) {
                                // At least 1 ms, because wait(0) would wait with no time limit.
                                wait(Math.max(1, until - System.currentTimeMillis()));
                            }
                        }
                    } catch (IOException e) {
                        closeLink();
                        // A failed write closes the link and marks this attempt answered with -1,
                        // so it counts as ERR_IO.
                        onLongLinkResponse(null, -1);
                    } catch (InterruptedException e) {
                        // Interruption stops retrying; the call then finishes with the last error.
                        break;
                    }
                    // Removed either way, so the reader drops a response that arrives after the
                    // deadline.
                    sPending.remove(seq);
                    if (mLongLinkAnswered && mLongLinkCode == 0) {
                        report(start, 0);
                        finish(mLongLinkBody, 0, 0);
                        return;
                    }
                    // An answer with a negative code means the link failed (ERR_IO), a positive
                    // code is a server error passed on as errCode, and no answer is ERR_TIMEOUT.
                    errType = mLongLinkAnswered ? (mLongLinkCode < 0 ? ERR_IO : ERR_SERVER) : ERR_TIMEOUT;
                    errCode = mLongLinkCode;
                } else if ((mRequest.channel & 1) != 0) {
                    try {
                        byte[] data = postShortLink(mRequest);
                        report(start, 0);
                        finish(data, 0, 0);
                        return;
                    } catch (IOException e) {
                        KLog.info(TAG, "short link %s failed: %s", mRequest.cgi, e);
                        errType = ERR_IO;
                    }
                }
            }
            report(start, errType);
            finish(null, errType, errCode);
        }

        synchronized void onLongLinkResponse(byte[] body, int code) {
            mLongLinkBody = body;
            mLongLinkCode = code;
            mLongLinkAnswered = true;
            notifyAll();
        }

        private void report(long start, int errType) {
            if (sReportListener != null) {
                // E.g. cmdId 7 with cgi /a succeeding after 120 ms reports "7|/a|0|120".
                sReportListener.onReport(mRequest.cmdId + "|" + mRequest.cgi + "|" + errType + "|" + (System.currentTimeMillis() - start));
            }
        }

        /**
         * Only the first call, from run or cancel, delivers a result; later calls just return.
         */
        private void finish(byte[] data, int errType, int errCode) {
            Callback callback;
            synchronized (this) {
                if (mDone) {
                    return;
                }
                mDone = true;
                callback = mCallback;
                // Wakes a run blocked in the long-link wait, so cancel ends it early.
                notifyAll();
            }
            if (callback != null) {
                callback.onResponse(data, errType, errCode);
            }
        }
    }
}
