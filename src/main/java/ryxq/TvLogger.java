package ryxq;

import com.duowan.ark.util.KLog;

/**
 * Logging calls of the older tv tabs: the KLog facade under another name.
 */
public class TvLogger extends KLog {
}
