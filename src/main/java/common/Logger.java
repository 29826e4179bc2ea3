package common;

import com.duowan.ark.util.KLog;

/**
 * The KLog facade under the name the older classes use.
 */
public class Logger extends KLog {
}
