package common;

import com.duowan.ark.app.BaseApp;

/**
 * Runs a task off the main thread (BaseApp's background handler).
 */
public class TaskRunner {
    public static void execute(Runnable task) {
        BaseApp.runAsync(task);
    }
}
