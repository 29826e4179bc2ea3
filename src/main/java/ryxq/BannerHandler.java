/*
 * Base of the banner link handlers: handle logs the link, turns it into a map of decoded
 * parameters and passes the map to the subclass's openLive. Each handler keeps the scheme it was
 * built with, and getScheme returns it unchanged.
 */
package ryxq;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A handler of one banner link scheme (RequestManager keys it by getScheme()): the link's
 * "key=value&..." part after the scheme (and after a '?') becomes the parameters given to openLive.
 */
public abstract class BannerHandler {
    private final String mScheme;

    protected BannerHandler(String scheme) {
        mScheme = scheme;
    }

    public String getScheme() {
        return mScheme;
    }

    public void handle(Activity activity, String link, String extra) {
        Logger.info(this, "handle %s", link);
        openLive(activity, parse(link));
    }

    protected abstract void openLive(Activity activity, Map<String, String> kvs);

    protected Map<String, String> parse(String url) {
        Map<String, String> params = new HashMap<String, String>();
        String query = url;
        int index = query.indexOf("//");
        if (index >= 0) {
            query = query.substring(index + 2);
        }
        index = query.indexOf('?');
        if (index >= 0) {
            query = query.substring(index + 1);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * A value with a malformed % escape comes back as written, so one bad pair does not fail the
     * whole parse.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
