package ryxq;

/**
 * Marks a pool of performance loggers (see com.duowan.kiwi.PLoggerPool).
 */
public interface PoolContract {
}
