package ryxq;

import com.duowan.ark.util.KLog;

/**
 * Logging calls of the older tv pages: the KLog facade under another name.
 */
public class LogUtil extends KLog {
}
