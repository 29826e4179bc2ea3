package common;

import android.os.Process;

/**
 * A named background task run at a thread priority (Process priorities, higher is lower).
 */
public abstract class WorkerTask implements Runnable {
    private final String mName;
    private int mPriority = Process.THREAD_PRIORITY_BACKGROUND;

    public WorkerTask(String name) {
        mName = name;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public String getName() {
        return mName;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(mPriority);
        execute();
    }

    protected abstract void execute();
}
