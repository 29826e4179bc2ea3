package ryxq;

import com.duowan.ark.util.KLog;

/**
 * The older classes' log calls: KLog under the older name.
 */
public class AppLogger extends KLog {
}
