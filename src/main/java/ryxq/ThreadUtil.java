package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * Runs a task on the main thread.
 */
public class ThreadUtil {
    public static void post(Runnable task) {
        BaseApp.runOnMainThread(task);
    }
}
