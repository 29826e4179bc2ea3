package ryxq;

import com.duowan.ark.util.KLog;

/**
 * Logging calls of the older tv tabs: the KLog facade under another name, log at info.
 */
public class TvLog extends KLog {
    public static void log(Object tag, String message) {
        info(tag, message);
    }
}
