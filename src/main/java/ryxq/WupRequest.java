/*
 * Runs one WUP call. execute encodes the packet on the caller's thread; a new thread then posts
 * the bytes and decodes the reply. The decoded packet or the exception is handed to the callback
 * through the main handler. Each execute starts its own thread, so calling it twice sends the
 * packet twice. The timeout applies separately to connecting and to reading.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.wup.WupUrl;
import com.duowan.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a WUP packet over HTTP on a worker thread and hands the answer's packet (or the error) to
 * its callback on the main thread. The "wup.url" setting, when given, is the address used.
 */
public class WupRequest {
    private static final String TAG = "WupRequest";
    private static final int DEFAULT_TIMEOUT = 10000;
    private final String mUrl;
    private final UniPacket mPacket;
    private final WupResponseCallback mCallback;
    private int mTimeout = DEFAULT_TIMEOUT;

    public WupRequest(String url, UniPacket packet, WupResponseCallback callback) {
        // The system property is read once here, so changing it later does not affect a request
        // that already exists.
        mUrl = System.getProperty(WupUrl.KEY_WUP_URL, url);
        mPacket = packet;
        mCallback = callback;
    }

    /**
     * Set this before execute: post reads mTimeout on the worker thread, and a change made after
     * execute may not reach that thread.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void execute() {
        // Encoding happens before the thread starts, so an exception from encode reaches the
        // caller of execute, not onError.
        final byte[] body = mPacket.encode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final UniPacket answer = post(body);
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onResponse(answer);
                        }
                    });
                } catch (final Exception e) {
                    Logger.error(TAG, "post %s to %s failed: %s", mPacket.getFuncName(), mUrl, e);
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onError(e);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private UniPacket post(byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/multipart-formdata");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200 becomes an exception, which the worker routes to onError
            // on the main thread.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the loop stops on any count that is not
            // positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            UniPacket answer = new UniPacket();
            answer.setEncodeName("UTF-8");
            answer.decode(bytes.toByteArray());
            return answer;
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
