package ryxq;

import com.duowan.ark.util.PLogger;

/**
 * The performance logger (ark's PLogger) under the name the older pool uses.
 */
public class PerfLogger extends PLogger {
}
