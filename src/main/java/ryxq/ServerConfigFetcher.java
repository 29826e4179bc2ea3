/*
 * Fetches the push server's address over HTTP and, if asked, replaces the service's push
 * connection with one to it. fetch reads the first non-blank line of the config URL's answer and
 * splits it at the last colon into host and port, then reconnects and tells the callback. Any IO
 * or number failure is logged and schedules the INIT timer. The message queue monitor is told the
 * task has ended on every path, including the early return.
 */
package ryxq;

import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the push config URL for the push server's address (its answer's first line, "host:port")
 * on the calling thread (the service's worker), then connects the service to it. A failure tries
 * again with the INIT timer.
 */
public class ServerConfigFetcher {
    private static final String TAG = "KiwiPush_ServerConfigFetcher";
    private static final int TIMEOUT = 10000;

    public interface Callback {
        void onFetched(String host, int port);
    }

    private final KiwiPushService mService;
    private final String mUrl;

    public ServerConfigFetcher(KiwiPushService service, String url) {
        mService = service;
        mUrl = url;
    }

    public void fetch(Callback callback, boolean connect) {
        try {
            // With no URL the fetch stops without scheduling a retry; the finally below still
            // informs the monitor.
            if (mUrl == null || mUrl.length() == 0) {
                Logger.warn(TAG, "no push config url, not connecting");
                return;
            }
            String address = readFirstLine();
            int colon = address.lastIndexOf(':');
            // Splitting at the last colon turns "a:8080" into host "a" and port 8080; no colon, or
            // one at index 0 as in ":80", is treated as an IO failure.
            if (colon <= 0) {
                throw new IOException("bad push server address: " + address);
            }
            String host = address.substring(0, colon);
            // An empty or non-numeric port, as in "a:", throws NumberFormatException and is
            // handled like an IO failure.
            int port = Integer.parseInt(address.substring(colon + 1).trim());
            Logger.info(TAG, "push server %s:%d", host, port);
            if (connect) {
                // The old connection is destroyed before the new one is stored and connected, so
                // the service holds one at a time.
                PushConnection old = KiwiPushService.getPushConnection(mService);
                if (old != null) {
                    old.destroy();
                }
                KiwiPushService.setPushConnection(mService, new PushConnection(mService, host, port)).connect();
            }
            if (callback != null) {
                callback.onFetched(host, port);
            }
        } catch (IOException | NumberFormatException e) {
            // Either failure kind schedules the INIT retry, and the callback is not called.
            Logger.error(TAG, "fetch push config failed: %s", e);
            KiwiPushTimerManager.INIT.schedule(mService);
        } finally {
            // Runs on every exit: success, the no-URL return and failures.
            MessageQueueMonitor.getInstance().onTaskRemoved();
        }
    }

    private String readFirstLine() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any code other than 200 counts as a failure and leads to the retry.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                // Blank lines are skipped; the first line with text, trimmed, is the address.
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.trim().length() > 0) {
                        return line.trim();
                    }
                }
            } finally {
                reader.close();
            }
            // Reached when the body holds no non-blank line.
            throw new IOException("empty push config");
        } finally {
            // Disconnects after the reader is closed, whether or not reading threw.
            connection.disconnect();
        }
    }
}
